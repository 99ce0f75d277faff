#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build without the Android SDK.
# Run by exec-maven-plugin in generate-sources, with these environment variables:
#   MAIN_AARS, TEST_AARS   files from dependency:build-classpath (AAR paths joined by ':')
#   BUILD_DIR              ${project.build.directory}
#   CLASSES, TEST_CLASSES  ${project.build.outputDirectory}, ${project.build.testOutputDirectory}
#   MANIFEST, RES, ASSETS  the app's AndroidManifest.xml, res/ and assets/ (assets/ may be missing)
#   FRAMEWORK_RES          /usr/share/android-framework-res/framework-res.apk (apt: android-framework-res)
#   R_DIR, RES_APK         where the R.java files and the resources apk go
set -euo pipefail

unzip_to() { # archive dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

mapfile -t main_aars < <(read_list "$MAIN_AARS")
mapfile -t test_aars < <(read_list "$TEST_AARS")
aar_dir="$BUILD_DIR/aar"

# New AAR set (version change): start from empty class folders so no stale library class stays.
# Safe here: nothing has been compiled or copied yet in this build.
stamp="$aar_dir/.aars"
if [ ! -f "$stamp" ] || ! cat "$MAIN_AARS" "$TEST_AARS" | cmp -s - "$stamp" \
   || [ ! -f "$CLASSES/.aar-classes" ] || [ ! -f "$TEST_CLASSES/.aar-classes" ]; then
  rm -rf "$aar_dir" "$CLASSES" "$TEST_CLASSES"
  mkdir -p "$aar_dir"
fi

res_args=(-S "$RES")   # first -S wins: app, then libraries in Maven's (dependents-first) order
packages=()
for aar in "${main_aars[@]}"; do
  d="$aar_dir/main/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    unzip_to "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$CLASSES"; done
    if [ -d "$d/res" ]; then
      # aapt 1 (Debian's, API 29 framework) cannot read some things newer AARs contain:
      #   <id name="x"/>                       -> <item type="id" name="x"/>
      #   <attr format=".." name="android:x"/> -> <attr name="android:x"/> (framework attr re-declared)
      #   <attr name="android:lStar"/> (API 31) -> a local attr android_lStar, so the field
      #     R.styleable.ColorStateListItem_android_lStar that androidx.core's classes read still exists
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an R class for every library with resources of its own or of its dependencies
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done

# AARs that only the tests use (androidx.test:monitor, ...): classes into test-classes
for aar in "${test_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF -- "$aar" && continue
  d="$aar_dir/test/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    unzip_to "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$TEST_CLASSES"; done
  fi
done
cat "$MAIN_AARS" "$TEST_AARS" > "$stamp"
mkdir -p "$CLASSES" "$TEST_CLASSES"; touch "$CLASSES/.aar-classes" "$TEST_CLASSES/.aar-classes"

# the project's own library packages (EXTRA_PACKAGES, ':'-separated) get an R of their own too
IFS=':' read -r -a own_packages <<< "${EXTRA_PACKAGES:-}"
packages+=("${own_packages[@]}")

rm -rf "$R_DIR"; mkdir -p "$R_DIR"
mapfile -t packages < <(printf '%s\n' "${packages[@]}" | sort -u)
extra=$(IFS=:; echo "${packages[*]}")
assets_args=()
[ -d "${ASSETS:-}" ] && assets_args=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -J "$R_DIR" -F "$RES_APK" \
  ${extra:+--extra-packages "$extra"} \
  "${assets_args[@]}" "${res_args[@]}"

# aapt writes a full copy of the app's R (~1.4 MB of source) for each library package.
# Replace each by subclasses of the app's R classes: the libraries' bytecode
# (getstatic androidx/core/R$attr.x) resolves the fields through the superclass.
app_pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
app_r="$R_DIR/${app_pkg//.//}/R.java"
sed -i 's/public static final class /public static class /' "$app_r"
kinds=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for pkg in "${packages[@]}"; do
  [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] && continue
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app_pkg.R.$k {}"; done
    echo "}"
  } > "$R_DIR/${pkg//.//}/R.java"
done
echo "android-res: ${#main_aars[@]} AARs, R for $app_pkg + ${#packages[@]} libraries, $(basename "$RES_APK") $(stat -c %s "$RES_APK") bytes"
