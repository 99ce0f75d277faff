/*
 * Converts domain programs into presentation models, and turns a program model into an image
 * request by picking one image path. toProgramModel copies the plain fields and converts the ethic
 * code, band and language objects. It also parses each image's size text into width and height,
 * and marks the program featured when its tipologia equals DTY_DESTACAT. toProgramImageBoRequest
 * then uses those parsed sizes to prefer a near 16:9 image whose width is close to the requested
 * width. All methods are static and keep no state, but image selection sorts the list returned by
 * getImages in place.
 */
package es.jm.dolores.tv3.mapper;

import android.text.TextUtils;

import es.jm.dolores.tv3.domain.bo.request.program.ProgramImageBoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.Image;
import es.jm.dolores.tv3.domain.bo.response.program.Program;
import es.jm.dolores.tv3.model.Bband;
import es.jm.dolores.tv3.model.EthicCode;
import es.jm.dolores.tv3.model.Language;
import es.jm.dolores.tv3.model.ProgramModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgramModelDataMapper {

    private static final String SIZE_REGEX = "(\\d+)x(\\d+)";
    /**
     * Stored as height over width, like getAspectRatio, so 16:9 is 0.5625.
     */
    private static final double RATIO_16_9 = (double) 9 / 16;
    /**
     * Accepts ratios from 0.5425 to 0.5825, so 1280x720 passes while 1024x768, at 0.75, does not.
     */
    private static final double RATIO_RANGE = 0.02;
    /**
     * An image counts as matching when its width differs from the target by at most this amount.
     */
    private static final int WIDTH_RANGE = 400;

    public static ProgramModel toProgramModel(Program program) {
        if (program == null) return null;

        ProgramModel model = new ProgramModel();
        model.setId(program.getId());
        model.setTitle(program.getTitle());
        model.setEnglishTitle(program.getEnglishTitle());
        model.setEntradeta(program.getEntradeta());
        model.setTipologia(program.getTipologia());
        model.setUrl(program.getUrl());
        model.setEthicCode(toEthicCode(program.getEthicCode()));
        model.setBband(toBband(program.getBband()));
        model.setLanguage(toLanguage(program.getLanguage()));

        List<Image> domainImages = program.getImages();
        // A null domain list leaves the model's images unset, and null entries map to null
        // entries.
        if (domainImages != null) {
            List<es.jm.dolores.tv3.model.Image> images = new ArrayList<>();
            model.setImages(images);
            for (Image image : domainImages) {
                images.add(toImage(image));
            }
        }

        // The only place featured is touched, and it is only ever set to true; a null tipologia
        // does not equal the literal.
        if (TextUtils.equals(program.getTipologia(), "DTY_DESTACAT"))
            model.setFeatured(true);

        return model;
    }

    private static EthicCode toEthicCode(es.jm.dolores.tv3.domain.bo.response.program.EthicCode domainEthicCode) {
        if (domainEthicCode == null) return null;

        EthicCode ethicCode = new EthicCode();
        ethicCode.setId(domainEthicCode.getId());
        ethicCode.setDescription(domainEthicCode.getDescription());

        return ethicCode;
    }

    private static Bband toBband(es.jm.dolores.tv3.domain.bo.response.program.Bband domainBband) {
        if (domainBband == null) return null;

        Bband bband = new Bband();
        bband.setId(domainBband.getId());
        bband.setDescription(domainBband.getDescription());

        return bband;
    }

    private static Language toLanguage(es.jm.dolores.tv3.domain.bo.response.program.Language domainLanguage) {
        if (domainLanguage == null) return null;

        Language language = new Language();
        language.setId(domainLanguage.getId());
        language.setDescription(domainLanguage.getDescription());

        return language;
    }

    private static es.jm.dolores.tv3.model.Image toImage(Image domainImage) {
        if (domainImage == null) return null;

        es.jm.dolores.tv3.model.Image image = new es.jm.dolores.tv3.model.Image();
        // A size such as 1280x720 gives width 1280 and height 720. A size that does not match the
        // whole pattern leaves both unset, and the path is copied either way.
        Matcher matcher = Pattern.compile(SIZE_REGEX).matcher(domainImage.getSize());
        if (matcher.matches()) {
            image.setWidth(Integer.valueOf(matcher.group(1)));
            image.setHeight(Integer.valueOf(matcher.group(2)));
        }
        image.setPath(domainImage.getText());

        return image;
    }

    /**
     * The returned request has no path when the model has no images or no image is chosen.
     */
    public static ProgramImageBoRequest toProgramImageBoRequest(ProgramModel programModel, int imageWidth) {
        if (programModel == null) return null;

        ProgramImageBoRequest domainRequest = new ProgramImageBoRequest();
        es.jm.dolores.tv3.model.Image image = getBestImage(programModel.getImages(), imageWidth);
        if (image != null)
            domainRequest.setPath(image.getPath());

        return domainRequest;
    }

    // Prefers 16:9 images; falls back to all images when none match that ratio
    private static es.jm.dolores.tv3.model.Image getBestImage(List<es.jm.dolores.tv3.model.Image> images,
                                                              int imageWidth) {
        if (images == null || images.isEmpty()) return null;

        List<es.jm.dolores.tv3.model.Image> filteredImages = new ArrayList<>();
        for (es.jm.dolores.tv3.model.Image image : images) {
            // A width of 0 gives a ratio of 0, so such images never pass the 16:9 test.
            double ratio = getAspectRatio(image.getWidth(), image.getHeight());
            if (Math.abs(RATIO_16_9 - ratio) <= RATIO_RANGE)
                filteredImages.add(image);
        }

        // When no image is near 16:9, the whole list is sorted and searched instead.
        if (filteredImages.isEmpty()) {
            Collections.sort(images, es.jm.dolores.tv3.model.Image.getWidthComparator());
            return chooseMatchingImage(imageWidth, images);
        } else {
            Collections.sort(filteredImages, es.jm.dolores.tv3.model.Image.getWidthComparator());
            return chooseMatchingImage(imageWidth, filteredImages);
        }
    }

    // Picks the last image within WIDTH_RANGE of the target width, otherwise the last non-null image
    private static es.jm.dolores.tv3.model.Image chooseMatchingImage(int targetWidth,
                                                                     List<es.jm.dolores.tv3.model.Image> images) {
        es.jm.dolores.tv3.model.Image matchingImage = null;

        // The last match in list order wins. With target 800 and widths 400, 1024, 1920 in that
        // order, 400 and 1024 are both within range and 1024 is returned.
        for (es.jm.dolores.tv3.model.Image image : images) {
            if (image != null && Math.abs(targetWidth - image.getWidth()) <= WIDTH_RANGE)
                matchingImage = image;
        }

        // When nothing is within range, the list is scanned from the end for the first non-null
        // image.
        if (matchingImage == null && !images.isEmpty()) {
            for (int i = images.size() - 1; i >= 0; i--) {
                if (images.get(i) != null) {
                    matchingImage = images.get(i);
                    break;
                }
            }
        }

        return matchingImage;
    }

    private static double getAspectRatio(int width, int height) {
        // Returns 0 for a zero width instead of dividing by zero.
        if (width == 0) return 0;
        return (double) height / (double) width;
    }
}
