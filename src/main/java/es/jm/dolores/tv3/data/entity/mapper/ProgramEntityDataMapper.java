/*
 * Turns a raw program response, whose item payload Gson left as untyped maps, into domain Program
 * objects. toProgramBoResponse unwraps the response, copies paging and status, and hands each item
 * map to toProgram. toProgram reads known keys by name and builds the ethic code, bband, language
 * and image values through the small to* helpers. convertToLinkedTreeMap handles fields that
 * arrive either as one object or as an array. Missing wrappers give null, while missing single
 * fields are left unset.
 */
package es.jm.dolores.tv3.data.entity.mapper;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.entity.dto.response.program.Bband;
import es.jm.dolores.tv3.data.entity.dto.response.program.CodiEtic;
import es.jm.dolores.tv3.data.entity.dto.response.program.Idioma;
import es.jm.dolores.tv3.data.entity.dto.response.program.Items;
import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.entity.dto.response.program.Resposta;
import es.jm.dolores.tv3.data.utils.DateUtils;
import es.jm.dolores.tv3.domain.bo.response.program.EthicCode;
import es.jm.dolores.tv3.domain.bo.response.program.Image;
import es.jm.dolores.tv3.domain.bo.response.program.Language;
import es.jm.dolores.tv3.domain.bo.response.program.Paginacio;
import es.jm.dolores.tv3.domain.bo.response.program.Program;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;

import java.util.ArrayList;
import java.util.List;

public class ProgramEntityDataMapper {

    public ProgramEntityDataMapper() {}

    /**
     * Returns null when the DTO or its resposta is missing; otherwise it returns a response.
     * Programs stay unset when there is no items block, and they become an empty list when items
     * holds no item.
     */
    public ProgramBoResponse toProgramBoResponse(ProgramDtoResponse programDtoResponse) {
        if (programDtoResponse == null) {
            return null;
        }

        Resposta resposta = programDtoResponse.getResposta();
        if (resposta == null) {
            return null;
        }

        ProgramBoResponse programBoResponse = new ProgramBoResponse();
        programBoResponse.setPaginacio(toPaginacio(resposta.getPaginacio()));
        programBoResponse.setStatus(resposta.getStatus());

        Items items = resposta.getItems();
        if (items != null) {
            programBoResponse.setNumber(items.getNum());
            List<Program> programList = new ArrayList<>();
            programBoResponse.setPrograms(programList);

            // Gson deserializes an untyped JSON object as a LinkedTreeMap and an array as a list,
            // so a single item and a list of items arrive as different types. Both cases end up in
            // the same program list.
            if (items.getItem() instanceof LinkedTreeMap) {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) items.getItem();
                programList.add(this.toProgram(linkedTreeMap));
            } else {
                List<LinkedTreeMap> linkedTreeMapList = (List<LinkedTreeMap>) items.getItem();
                if (linkedTreeMapList != null) {
                    for (int i = 0; i < linkedTreeMapList.size(); i++) {
                        // toProgram returns null for a null map, so a null array entry becomes a
                        // null Program in the list.
                        programList.add(this.toProgram(linkedTreeMapList.get(i)));
                    }
                }
            }
        }

        return programBoResponse;
    }

    private Program toProgram(LinkedTreeMap linkedTreeMap) {
        if (linkedTreeMap == null) {
            return null;
        }

        Program program = new Program();
        if (linkedTreeMap.get("id") != null) {
            // Gson reads untyped JSON numbers as Double, so %.0f turns 12345.0 into "12345" before
            // it is parsed as an Integer. A plain toString would give "12345.0", which Integer
            // parsing rejects.
            program.setId(new Integer(String.format("%.0f", linkedTreeMap.get("id"))));
        }
        if (linkedTreeMap.get("data_publicacio") != null) {
            program.setPublishDate(DateUtils.stringToDate(linkedTreeMap.get("data_publicacio").toString()));
        }
        if (linkedTreeMap.get("data_modificacio") != null) {
            program.setUpdateDate(DateUtils.stringToDate(linkedTreeMap.get("data_modificacio").toString()));
        }
        if (linkedTreeMap.get("titol") != null) {
            program.setTitle(linkedTreeMap.get("titol").toString());
        }
        if (linkedTreeMap.get("titol_ang") != null) {
            program.setEnglishTitle(linkedTreeMap.get("titol_ang").toString());
        }
        if (linkedTreeMap.get("entradeta") != null) {
            program.setEntradeta(linkedTreeMap.get("entradeta").toString());
        }
        if (linkedTreeMap.get("url") != null) {
            program.setUrl(linkedTreeMap.get("url").toString());
        }
        if (linkedTreeMap.get("tipologia") != null) {
            program.setTipologia(linkedTreeMap.get("tipologia").toString());
        }

        // The singular and plural keys feed the same property, and when both are present the later
        // one, codis_etics, wins. Once a block exists, its id and desc entries are required,
        // because toString is called on them directly.
        LinkedTreeMap linkedTreeMapCodiEtic = convertToLinkedTreeMap(linkedTreeMap.get("codi_etic"));
        if (linkedTreeMapCodiEtic != null) {
            CodiEtic codiEtic = new CodiEtic();
            codiEtic.setId(linkedTreeMapCodiEtic.get("id").toString());
            codiEtic.setDesc(linkedTreeMapCodiEtic.get("desc").toString());
            program.setEthicCode(this.toEthicCode(codiEtic));
        }

        LinkedTreeMap linkedTreeMapCodisEtics = convertToLinkedTreeMap(linkedTreeMap.get("codis_etics"));
        if (linkedTreeMapCodisEtics != null) {
            CodiEtic codiEtic = new CodiEtic();
            codiEtic.setId(linkedTreeMapCodisEtics.get("id").toString());
            codiEtic.setDesc(linkedTreeMapCodisEtics.get("desc").toString());
            program.setEthicCode(this.toEthicCode(codiEtic));
        }

        // Same pattern as the ethic code: bbands is read second, so it overrides bband.
        LinkedTreeMap linkedTreeMapBband = convertToLinkedTreeMap(linkedTreeMap.get("bband"));
        if (linkedTreeMapBband != null) {
            Bband bband = new Bband();
            bband.setId(linkedTreeMapBband.get("id").toString());
            bband.setDesc(linkedTreeMapBband.get("desc").toString());
            program.setBband(this.toBband(bband));
        }

        LinkedTreeMap linkedTreeMapBbands = convertToLinkedTreeMap(linkedTreeMap.get("bbands"));
        if (linkedTreeMapBbands != null) {
            Bband bband = new Bband();
            bband.setId(linkedTreeMapBbands.get("id").toString());
            bband.setDesc(linkedTreeMapBbands.get("desc").toString());
            program.setBband(this.toBband(bband));
        }

        // idiomes is read second, so it overrides idioma.
        LinkedTreeMap linkedTreeMapIdioma = convertToLinkedTreeMap(linkedTreeMap.get("idioma"));
        if (linkedTreeMapIdioma != null) {
            Idioma idioma = new Idioma();
            idioma.setId(linkedTreeMapIdioma.get("id").toString());
            idioma.setDesc(linkedTreeMapIdioma.get("desc").toString());
            program.setLanguage(this.toLanguage(idioma));
        }

        LinkedTreeMap linkedTreeMapIdiomes = convertToLinkedTreeMap(linkedTreeMap.get("idiomes"));
        if (linkedTreeMapIdiomes != null) {
            Idioma idioma = new Idioma();
            idioma.setId(linkedTreeMapIdiomes.get("id").toString());
            idioma.setDesc(linkedTreeMapIdiomes.get("desc").toString());
            program.setLanguage(this.toLanguage(idioma));
        }

        // Images come in two shapes. One is an object wrapping an "imatge" entry that is itself
        // one object or a list; the other is a plain list of image maps. For example,
        // {"imatge":{...}} gives a one-element list. In every branch the images are set only when
        // something was found, otherwise they stay unset.
        if (linkedTreeMap.get("imatges") instanceof LinkedTreeMap) {
            LinkedTreeMap linkedTreeMapImatges = convertToLinkedTreeMap(linkedTreeMap.get("imatges"));
            List<Image> imageList = new ArrayList<>();
            if (linkedTreeMapImatges != null && linkedTreeMapImatges.get("imatge") != null) {
                if (linkedTreeMapImatges.get("imatge") instanceof LinkedTreeMap) {
                    program.setImages(imageList);
                    LinkedTreeMap linkedTreeMapImatge = (LinkedTreeMap) linkedTreeMapImatges.get("imatge");
                    imageList.add(this.toImage(linkedTreeMapImatge));
                } else {
                    List<LinkedTreeMap> linkedTreeMapImatgeList = (List<LinkedTreeMap>) linkedTreeMapImatges.get("imatge");
                    if (linkedTreeMapImatgeList != null) {
                        program.setImages(imageList);
                        for (int i = 0; i < linkedTreeMapImatgeList.size(); i++) {
                            imageList.add(this.toImage(linkedTreeMapImatgeList.get(i)));
                        }
                    }
                }
            }
        } else {
            List<LinkedTreeMap> linkedTreeMapImatges = (List<LinkedTreeMap>) linkedTreeMap.get("imatges");
            List<Image> imageList = new ArrayList<>();
            if (linkedTreeMapImatges != null) {
                program.setImages(imageList);
                for (int i = 0; i < linkedTreeMapImatges.size(); i++) {
                    imageList.add(this.toImage(linkedTreeMapImatges.get(i)));
                }
            }
        }

        // A "desc" key overrides the title taken from "titol" above, because this assignment runs
        // last.
        if (linkedTreeMap.get("desc") != null) {
            program.setTitle(linkedTreeMap.get("desc").toString());
        }

        return program;
    }

    /**
     * Takes the first element of a list, ignores the rest, and returns null for an empty list.
     * Null passes through as null, and any other value must be a LinkedTreeMap or the cast throws
     * ClassCastException.
     */
    private LinkedTreeMap convertToLinkedTreeMap(Object ob) {
        if (ob instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) ob;
            if (arrayList.isEmpty()) {
                return null;
            }
            return (LinkedTreeMap) arrayList.get(0);
        } else {
            return (LinkedTreeMap) ob;
        }
    }

    /**
     * The to* helpers build domain values field by field from the intermediate DTOs created in
     * toProgram, and each returns null for null input.
     */
    private EthicCode toEthicCode(CodiEtic codiEtic) {
        if (codiEtic == null) {
            return null;
        }
        EthicCode ethicCode = new EthicCode();
        ethicCode.setId(codiEtic.getId());
        ethicCode.setDescription(codiEtic.getDesc());
        return ethicCode;
    }

    private es.jm.dolores.tv3.domain.bo.response.program.Bband toBband(Bband bband) {
        if (bband == null) {
            return null;
        }
        es.jm.dolores.tv3.domain.bo.response.program.Bband bbandBo = new es.jm.dolores.tv3.domain.bo.response.program.Bband();
        bbandBo.setId(bband.getId());
        bbandBo.setDescription(bband.getDesc());
        return bbandBo;
    }

    private Language toLanguage(Idioma idioma) {
        if (idioma == null) {
            return null;
        }
        Language language = new Language();
        language.setId(idioma.getId());
        language.setDescription(idioma.getDesc());
        return language;
    }

    /**
     * Requires both the "text" and "mida" keys, since calling toString on a missing one throws
     * NullPointerException.
     */
    private Image toImage(LinkedTreeMap linkedTreeMap) {
        if (linkedTreeMap == null) {
            return null;
        }
        Image image = new Image();
        image.setText(linkedTreeMap.get("text").toString());
        image.setSize(linkedTreeMap.get("mida").toString());
        return image;
    }

    /**
     * Converts the DTO pagination into the domain class of the same simple name, hence the fully
     * qualified parameter type. The four counts are copied unchanged.
     */
    private Paginacio toPaginacio(es.jm.dolores.tv3.data.entity.dto.response.program.Paginacio paginacioDto) {
        if (paginacioDto == null) {
            return null;
        }
        Paginacio paginacio = new Paginacio();
        paginacio.setItemsPagina(paginacioDto.getItemsPagina());
        paginacio.setPaginaActual(paginacioDto.getPaginaActual());
        paginacio.setTotalItems(paginacioDto.getTotalItems());
        paginacio.setTotalPagines(paginacioDto.getTotalPagines());
        return paginacio;
    }
}
