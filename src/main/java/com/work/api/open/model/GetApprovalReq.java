/*
 * Declares no members, so all of its state comes from BaseReq.
 */
package com.work.api.open.model;

public class GetApprovalReq extends BaseReq {
}
