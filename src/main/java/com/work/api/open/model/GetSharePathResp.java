package com.work.api.open.model;

public class GetSharePathResp extends BaseResp {
}
