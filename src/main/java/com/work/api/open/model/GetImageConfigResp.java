/*
 * Declares no members; every field it has comes from BaseResp.
 */
package com.work.api.open.model;

public class GetImageConfigResp extends BaseResp {
}
