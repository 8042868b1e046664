package com.work.api.open.model;

public class GetSharePathReq extends BaseReq {
}
