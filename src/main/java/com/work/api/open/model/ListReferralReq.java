/*
 * Declares no members; all of its state comes from BaseReq.
 */
package com.work.api.open.model;

public class ListReferralReq extends BaseReq {
}
