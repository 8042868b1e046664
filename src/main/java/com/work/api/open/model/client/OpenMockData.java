/*
 * Client model holding lngLats as a list of OpenGroupNode, extending ClientModel, with a getter
 * only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

public class OpenMockData extends ClientModel {
    private List<OpenGroupNode> lngLats;

    public List<OpenGroupNode> getLngLats() {
        return lngLats;
    }
}
