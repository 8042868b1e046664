/*
 * Declares no members; any state it has comes only from BaseResp.
 */
package com.work.api.open.model;

public class GetRangeLngLatsResp extends BaseResp {
}
