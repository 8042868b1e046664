package com.work.api.open.model;

public class ListLeaveReq extends BaseReq {
}
