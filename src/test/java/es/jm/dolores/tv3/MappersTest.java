/*
 * Checks that JSON answers become business objects through Gson and the entity mappers, and then
 * view models through the model mapper, all without a network. The programs helper wraps an item
 * fragment in a fixed response envelope, and each test feeds it a variant. Together the tests
 * cover the item shapes the mapper accepts, the pagination, the featured flag, the image chosen
 * for a width, and the reading of a video id.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.entity.mapper.VideoInfoEntityDataMapper;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.mapper.ProgramModelDataMapper;
import es.jm.dolores.tv3.model.ProgramModel;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The JSON to business object to view model rules the grids and search rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MappersTest {

    /**
     * Takes one item object or an array of items and wraps it in an answer on page 2 of 3, so
     * every result carries the same pagination. It then parses the answer into the DTO and maps it
     * to the business response.
     */
    private static ProgramBoResponse programs(String items) {
        String json = "{\"resposta\":{\"status\":\"OK\",\"paginacio\":{\"pagina_actual\":2,\"total_pagines\":3},"
                + "\"items\":{\"num\":1,\"item\":" + items + "}}}";
        return new ProgramEntityDataMapper().toProgramBoResponse(new Gson().fromJson(json, ProgramDtoResponse.class));
    }

    @Test
    public void oneItemAsAnObjectAndSeveralAsAListGiveTheSamePrograms() {
        String item = "{\"id\":7,\"titol\":\"A\",\"tipologia\":\"DTY_DESTACAT\",\"idiomes\":[{\"id\":\"PU_ANGLES\",\"desc\":\"en\"}]}";
        ProgramBoResponse one = programs(item);
        // The second item swaps every 7 for 8, so the list holds ids 7 and 8 and its size shows
        // that both array entries were mapped.
        ProgramBoResponse list = programs("[" + item + "," + item.replace("7", "8") + "]");
        assertEquals(1, one.getPrograms().size());
        assertEquals(2, list.getPrograms().size());
        assertEquals(Integer.valueOf(7), one.getPrograms().get(0).getId());
        assertEquals("PU_ANGLES", one.getPrograms().get(0).getLanguage().getId());
        assertEquals(2, one.getPaginacio().getPaginaActual());
        assertEquals(3, one.getPaginacio().getTotalPagines());
        // The typology DTY_DESTACAT is what makes the model report itself as featured.
        assertTrue(ProgramModelDataMapper.toProgramModel(one.getPrograms().get(0)).isFeatured());
        // A DTO with no answer inside maps to null rather than to an empty response.
        assertNull(new ProgramEntityDataMapper().toProgramBoResponse(new ProgramDtoResponse()));
    }

    @Test
    public void imageChoicePrefersSixteenByNineNearTheWidth() {
        ProgramModel model = ProgramModelDataMapper.toProgramModel(programs("{\"id\":1,\"imatges\":["
                + "{\"text\":\"square\",\"mida\":\"900x900\"},{\"text\":\"small\",\"mida\":\"320x180\"},"
                + "{\"text\":\"big\",\"mida\":\"1280x720\"},{\"text\":\"mid\",\"mida\":\"800x450\"}]}").getPrograms().get(0));
        // Only the three 16:9 sizes compete; the square 900x900 is passed over. For width 600 the
        // test expects 800x450 rather than 320x180 or 1280x720, and for width 1000 it expects
        // 1280x720.
        assertEquals("mid", ProgramModelDataMapper.toProgramImageBoRequest(model, 600).getPath());
        assertEquals("big", ProgramModelDataMapper.toProgramImageBoRequest(model, 1000).getPath());
        // nothing near the width: the widest 16:9
        assertEquals("big", ProgramModelDataMapper.toProgramImageBoRequest(model, 3000).getPath());
        // The images here come as an object holding an imatge array, the other shape the mapper
        // reads. With no 16:9 image, width 390 picks 400x300 over 100x100.
        ProgramModel noSixteenNine = ProgramModelDataMapper.toProgramModel(programs("{\"id\":1,\"imatges\":{\"imatge\":"
                + "[{\"text\":\"a\",\"mida\":\"100x100\"},{\"text\":\"b\",\"mida\":\"400x300\"}]}}").getPrograms().get(0));
        assertEquals("b", ProgramModelDataMapper.toProgramImageBoRequest(noSixteenNine, 390).getPath());
    }

    @Test
    public void videoInfoGivesTheIdOfANumberInAnyLocaleOrOfAString() {
        VideoInfoEntityDataMapper mapper = new VideoInfoEntityDataMapper();
        Locale device = Locale.getDefault();
        // When Gson parses into a map it reads the number 1001 as a Double. The mapper must
        // therefore give "1001" with no decimal part and with Latin digits, even when the default
        // locale writes numbers in another script.
        Locale.setDefault(Locale.forLanguageTag("ar-EG")); // a locale with other digits
        try {
            assertEquals("1001", mapper.toVideoInfoBoResponse(new Gson().fromJson(
                    "{\"informacio\":{\"id\":1001}}", LinkedTreeMap.class)).getVideoId());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the Arabic locale in
            // place for later tests.
            Locale.setDefault(device);
        }
        assertEquals("abc", mapper.toVideoInfoBoResponse(new Gson().fromJson(
                "{\"informacio\":{\"id\":\"abc\"}}", LinkedTreeMap.class)).getVideoId());
    }
}
