package com.work.api.open.model;

public class SpliceGoodsReq extends BaseReq {
}
