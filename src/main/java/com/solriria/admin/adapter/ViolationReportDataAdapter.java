/*
 * Reuses the violation row binding with the layout used for nested report details.
 */
package com.solriria.admin.adapter;

import com.solriria.admin.R;
import com.work.api.open.model.client.OpenViolation;

import java.util.List;

public class ViolationReportDataAdapter extends ViolationAdapter {

    ViolationReportDataAdapter(List<OpenViolation> data) {
        super(R.layout.adapter_violation_report_data, data);
    }
}
