package com.work.api.open.model;

public class RemoveSchedulingReq extends BaseReq {
}
