package com.work.api.open.model;

public class AddFenceReq extends BaseReq {
}
