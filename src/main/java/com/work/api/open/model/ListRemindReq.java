package com.work.api.open.model;

public class ListRemindReq extends BaseReq {
}
