package com.work.api.open.model;

public class ListRemindResp extends BaseResp {
}
