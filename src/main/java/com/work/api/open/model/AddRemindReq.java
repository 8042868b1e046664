package com.work.api.open.model;

public class AddRemindReq extends BaseReq {
}
