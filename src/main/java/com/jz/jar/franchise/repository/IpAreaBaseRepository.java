/*
 * Returns the province stored for a halfIp and numeric code by querying the IP_AREA_BASE table
 * through the franchiseCtx jOOQ context inherited from FranchiseBaseRepository.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.IpAreaBase;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class IpAreaBaseRepository extends FranchiseBaseRepository {
    private final static IpAreaBase IAB = Tables.IP_AREA_BASE;


    /**
     * halfIp must match exactly, and code must fall in the row's range, whose ends are both
     * inclusive; if several rows match, any one province is returned, and null if none match.
     */
    public String getProv(String halfIp, long code) {
        return franchiseCtx.select(IAB.PROV).from(IAB)
                .where(IAB.HALF_IP.eq(halfIp).and(IAB.CODE_START.le(code)).and(IAB.CODE_END.ge(code)))
                .fetchAnyInto(String.class);
    }
}
