package com.solriria.admin.inter;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

/**
 * What the map's group drawer tells the map: the vehicles of each poll, a vehicle tapped in the
 * tree, and vehicles checked or unchecked for display.
 */
public interface MapDrawerMenuDataListener {

    /**
     * Also called when the poll failed, with the previous vehicles and the failed response.
     */
    void onVehiclesData(List<OpenVehicle> items, RequestWork req, ResponseWork response);

    void onClickVehicle(OpenVehicle vehicle);

    void onCarMarkerVisible(OpenVehicle vehicle, boolean checked);

    /**
     * Once per check in the tree, after its onCarMarkerVisible calls.
     */
    void onCarMarkerChangeFinish();
}
