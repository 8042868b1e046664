/*
 * Declares no fields, so it carries only what BaseReq carries.
 */
package com.work.api.open.model;

public class CountMsgReq extends BaseReq {
}
