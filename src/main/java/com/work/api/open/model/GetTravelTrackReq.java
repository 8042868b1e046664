/*
 * Declares no members; every field it has comes from BaseReq.
 */
package com.work.api.open.model;

public class GetTravelTrackReq extends BaseReq {
}
