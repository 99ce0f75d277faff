package es.jm.dolores.tv3.data.entity.dto.response.program;

/**
 * Typed item DTO part; the mappers read items untyped, so it has no members.
 */
public class Geolocalitzacio {
}
