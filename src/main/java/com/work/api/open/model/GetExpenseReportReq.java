package com.work.api.open.model;

public class GetExpenseReportReq extends BaseReq {
}
