package com.work.api.open.model;

public class RemoveExpenseReq extends BaseReq {
}
