package com.work.api.open.model;

public class AddManagerReq extends BaseReq {
}
