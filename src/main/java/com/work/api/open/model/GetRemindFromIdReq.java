package com.work.api.open.model;

public class GetRemindFromIdReq extends BaseReq {
}
