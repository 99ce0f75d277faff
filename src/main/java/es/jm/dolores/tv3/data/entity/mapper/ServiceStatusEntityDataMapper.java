/*
 * Converts a service-status response from the network into its domain form by copying each entry's
 * name and status into a new domain Status object. Nulls are passed through: a null response gives
 * null, a null status list stays null, and a null entry becomes a null element.
 */
package es.jm.dolores.tv3.data.entity.mapper;

import es.jm.dolores.tv3.data.entity.dto.response.servicestatus.ServicesDtoResponse;
import es.jm.dolores.tv3.domain.bo.response.servicestatus.ServicesBoResponse;
import es.jm.dolores.tv3.domain.bo.response.servicestatus.Status;

import java.util.ArrayList;

public class ServiceStatusEntityDataMapper {

    public ServicesBoResponse toServicesBoResponse(ServicesDtoResponse servicesDtoResponse) {
        ServicesBoResponse response = null;
        if (servicesDtoResponse != null) {
            response = new ServicesBoResponse();
            ArrayList<Status> statuses = null;
            if (servicesDtoResponse.getStatusList() != null) {
                statuses = new ArrayList<>();
                // The DTO and domain Status classes share a simple name, so the DTO type is
                // written in full here to tell them apart.
                for (es.jm.dolores.tv3.data.entity.dto.response.servicestatus.Status st : servicesDtoResponse.getStatusList()) {
                    statuses.add(transform(st));
                }
            }
            response.setStatusList(statuses);
        }

        return response;
    }

    private Status transform(es.jm.dolores.tv3.data.entity.dto.response.servicestatus.Status status) {
        Status st = null;
        if (status != null) {
            st = new Status();
            st.setName(status.getName());
            st.setStatus(status.getStatus());
        }
        return st;
    }

}
