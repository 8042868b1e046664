package com.work.api.open.model;

public class GetLeaveFromIdReq extends BaseReq {
}
