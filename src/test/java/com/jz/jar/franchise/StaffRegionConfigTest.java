/*
 * Tests staff users, regions, franchise config and IP-to-province lookup on seeded tables. The
 * region test chains a settings replacement, a fin-settings search and a batch update of records
 * read back through jOOQ, and then builds a nested RegionWrapper.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.FUserInfoRepository;
import com.jz.jar.franchise.repository.FranchiseConfigRepository;
import com.jz.jar.franchise.repository.IpAreaBaseRepository;
import com.jz.jar.franchise.repository.RegionRepository;
import com.jz.jar.franchise.service.FUserInfoService;
import com.jz.jar.franchise.wrapper.RegionWrapper;
import com.jz.jar.franchise.wrapper.UserSimpleWrapper;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.pojos.FuserInfo;
import com.jz.jooq.franchise.tables.pojos.Region;
import com.jz.jooq.franchise.tables.records.RegionRecord;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StaffRegionConfigTest extends FranchiseTestBase {

	@Test
	void staffUsers() {
		rows("fuser_info", "'u1', 'pw1', '张三', 'Tom', 't.png', 0", "'u2', 'pw2', '李四', 'Ann', 'a.png', 1");
		FUserInfoService service = bean(FUserInfoService.class);
		List<FuserInfo> teachers = service.getTeachers(List.of("u1", "u2"));
		assertEquals(2, teachers.size());
		// The teacher list leaves the password null, while getUserPwd below still reads the stored
		// value.
		assertNull(teachers.get(0).getPassword());
		assertEquals("Tom", service.getTeacher("u1").getEnglishName());
		Map<String, UserSimpleWrapper> wrappers = service.mutiGetUserWrappers(List.of("u1", "u2"));
		assertEquals("Ann", wrappers.get("u2").getName());
		service.updateIsHo("u1", 1);
		FuserInfo u1 = service.getFuserInfo("u1");
		assertEquals(1, u1.getIsHo());
		assertEquals("pw1", bean(FUserInfoRepository.class).getUserPwd("u1"));
		assertEquals("Tom", UserSimpleWrapper.of(u1).getName());
		// ofChiEng joins the third column and the English name with a space, while of uses the
		// English name alone.
		assertEquals("张三 Tom", UserSimpleWrapper.ofChiEng(u1).getName());
	}

	@Test
	void regions() {
		rows("region", "1, 'East', 'u1', 'u1', 'u2', 'u1', 'u1,u3', 'u4'", "2, 'West', 'u2', 'u2', 'u2', 'u2', 'u5', 'u1'");
		RegionRepository repository = bean(RegionRepository.class);
		// u1 is replaced by u9 in East's four single-user columns shown below; fm held u2 and is
		// untouched.
		repository.deleteSettings("u1", "u9");
		List<Region> regions = db.selectFrom(Tables.REGION).orderBy(Tables.REGION.REGION_ID).fetchInto(Region.class);
		Region east = regions.get(0);
		assertEquals(List.of("u9", "u9", "u2", "u9"), List.of(east.getFoc(), east.getFoa(), east.getFm(), east.getSale()));
		// u1 is still found in East's "u1,u3" list and in West's last column, so deleteSettings
		// left those alone; u3 is found only inside East's list.
		assertEquals(2, repository.getFinSettings("u1").size());
		assertEquals(1, repository.getFinSettings("u3").size());

		List<RegionRecord> records = db.selectFrom(Tables.REGION).fetch();
		records.forEach(r -> r.setFinDirect("u7"));
		// Each region's finDirect is set to u7 and the records are saved in one call, after which
		// both regions match u7.
		repository.updateFins(records);
		assertEquals(2, repository.getFinSettings("u7").size());

		// addChild returns the wrapper it was called on, so the chain yields East with West as its
		// first child.
		RegionWrapper wrapper = RegionWrapper.of(east).addChild(RegionWrapper.of(regions.get(1)));
		assertEquals("East", wrapper.getRegionName());
		assertEquals(2, wrapper.getChildRegions().get(0).getRegionId());
	}

	@Test
	void config() {
		rows("franchise_config", "'a', '1'", "'b', 'x'");
		// Every key/value row comes back as one map entry.
		assertEquals(Map.of("a", "1", "b", "x"), bean(FranchiseConfigRepository.class).listFranchiseConfigs());
	}

	@Test
	void ipToProvince() {
		rows("ip_area_base", "'1.2', 100, 200, 'Zhejiang'", "'1.2', 201, 300, 'Jiangsu'");
		IpAreaBaseRepository repository = bean(IpAreaBaseRepository.class);
		// 200 still falls in the first range and 201 in the second, so both ends are inclusive; an
		// unknown prefix gives null.
		assertEquals("Zhejiang", repository.getProv("1.2", 200));
		assertEquals("Jiangsu", repository.getProv("1.2", 201));
		assertNull(repository.getProv("1.3", 150));
	}
}
