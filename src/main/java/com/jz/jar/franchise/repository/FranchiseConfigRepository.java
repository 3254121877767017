/*
 * Loads the whole franchise configuration table as a name-to-value map in one query.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.FranchiseConfig;

import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class FranchiseConfigRepository extends FranchiseBaseRepository{

    private final static FranchiseConfig FC = Tables.FRANCHISE_CONFIG;

    /**
     * 查询所有配置
     * @return map  key name  value value
     */
    public Map<String, String> listFranchiseConfigs(){
        // jOOQ's fetchMap throws if two rows share a name, so names must be unique in the table.
        return franchiseCtx.select(FC.NAME, FC.VALUE).from(FC).fetchMap(FC.NAME, FC.VALUE);
    }
}
