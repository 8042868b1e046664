/*
 * Request that adds no fields or methods to BaseReq, so anything it carries is inherited.
 */
package com.work.api.open.model;

public class ListUserMenuReq extends BaseReq {
}
