/*
 * Declares no members; any fields it has come only from BaseReq.
 */
package com.work.api.open.model;

public class ListGroupReq extends BaseReq {
}
