/*
 * Wraps the plan list found under the singular key "package"; a reply without that key leaves
 * getPackages null.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of all_package.
 */
public class PackageListResponse {

    @SerializedName("package")
    private List<PackageItem> packages;

    public List<PackageItem> getPackages() {
        return packages;
    }
}
