package com.work.api.open.model;

public class AppLoginReq extends BaseReq {
}
