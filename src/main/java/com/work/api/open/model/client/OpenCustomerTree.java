/*
 * Node of a customer tree: each node holds its id, its name, a parent link and a children list of
 * the same type, so a walk recurses through getChildren.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 客户单位树
 */
public class OpenCustomerTree extends ClientModel {

    private String id;

    private String customerName;

    private String parentId;

    private String parentName;

    /**
     * There is no setter, and the field defaults to null, so a node without children may return
     * null rather than an empty list; check before iterating.
     */
    private List<OpenCustomerTree> children;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Only the parent fields can be changed; id, name and children stay as received.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<OpenCustomerTree> getChildren() {
        return children;
    }
}
