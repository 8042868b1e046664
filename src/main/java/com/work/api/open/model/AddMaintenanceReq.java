package com.work.api.open.model;

public class AddMaintenanceReq extends BaseReq {
}
