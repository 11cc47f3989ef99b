/*
 * Indexes product info by suite type and then by version, so one product can be found by its id
 * and all versions of a suite can be listed in version order. addProductInfo fills the two-level
 * map, while get and getAvailableSuites only read it.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuiteMap {
    
    private final Map<ProductSuiteType, Map<ProductVersion, ProductInfo>> m_map = new HashMap<>();
    
    
    public void addProductInfo(ProductInfo info) {
        Map<ProductVersion, ProductInfo> versionMap = m_map.get(info.getSuite());
        
        if (versionMap == null) {
            versionMap = new HashMap<>();
            m_map.put(info.getSuite(), versionMap);
        }
        // A second info with the same suite and version replaces the first.
        versionMap.put(info.getVersion(), info);
    }
    
    public ProductInfo get(ProductId id) {
        Map<ProductVersion, ProductInfo> versionMap = m_map.get(id.getType());
        if (versionMap == null) {
            // An unknown suite type gives null here; a known type with an unknown version also
            // gives null, from the inner map.
            return null;
        }
        return versionMap.get(id.getVersion());
    }
    
    public List<ProductInfo> getAvailableSuites(ProductSuiteType type) {
        List<ProductInfo> list = new ArrayList<>();
        
        Map<ProductVersion, ProductInfo> versionMap = m_map.get(type);
        if (versionMap == null) {
            // A suite type with no products gives an empty list, not null.
            return list;
        }
        Set<ProductVersion> versionSet = versionMap.keySet();
        ProductVersion[] versions = new ProductVersion[versionSet.size()];
        int next = 0;
        for (ProductVersion ver : versionSet) {
            versions[next++] = ver;
        }
        // Sorts by ProductVersion's own compareTo, and the list below is filled in that ascending
        // order.
        Arrays.sort(versions);
        for (int i = 0; i < versions.length; ++i) {
            list.add(versionMap.get(versions[i]));
        }
        
        return list;
    }
}
