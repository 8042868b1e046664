package com.work.api.open.model;

public class AppLoginResp extends BaseResp {
}
