package com.work.api.open.model;

public class RemoveRemindReq extends BaseReq {
}
