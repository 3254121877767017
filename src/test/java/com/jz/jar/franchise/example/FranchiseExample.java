/*
 * Configures Spring for the library: it builds a pooled MariaDB data source and the DSLContext
 * that the repositories inject, and scans the library package for its services and repositories.
 * Connection settings come from system properties, then environment variables, then built-in
 * defaults. main runs a short demo of saving and reading parents, recording an audition and
 * masking a phone.
 */
package com.jz.jar.franchise.example;

import com.jz.jar.franchise.service.AuditionUserService;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jar.franchise.util.PhoneUtil;
import com.jz.jar.franchise.wrapper.ParentWrapper;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.mariadb.jdbc.MariaDbPoolDataSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 调用方示例: Spring 配置提供 franchise 库的 DSLContext, main 使用库中的 Service.
 * 设置 (系统属性或环境变量): franchise.db.url / FRANCHISE_DB_URL,
 * franchise.db.user / FRANCHISE_DB_USER, franchise.db.password / FRANCHISE_DB_PASSWORD
 */
@Configuration
@ComponentScan("com.jz.jar.franchise")
public class FranchiseExample {

	/**
	 * A system property beats the environment variable, which beats the default; the variable name
	 * is the upper-cased name with dots turned into underscores, e.g. franchise.db.url →
	 * FRANCHISE_DB_URL.
	 */
	private static String setting(String name, String defaultValue) {
		String env = System.getenv(name.toUpperCase().replace('.', '_'));
		return System.getProperty(name, env != null ? env : defaultValue);
	}

	/**
	 * destroyMethod makes Spring close the pool when the context closes.
	 */
	@Bean(destroyMethod = "close")
	public MariaDbPoolDataSource franchiseDataSource() throws Exception {
		MariaDbPoolDataSource dataSource = new MariaDbPoolDataSource();
		dataSource.setUser(setting("franchise.db.user", "franchise"));
		dataSource.setPassword(setting("franchise.db.password", "franchise"));
		dataSource.setUrl(setting("franchise.db.url", "jdbc:mariadb://localhost:3306/franchise"));
		return dataSource;
	}

	@Bean
	public DSLContext franchiseCtx(MariaDbPoolDataSource franchiseDataSource) {
		// The data source bean is injected by type, and the MariaDB dialect tells jOOQ which SQL
		// to render.
		return DSL.using(franchiseDataSource, SQLDialect.MARIADB);
	}

	/** args: [电话] [第二位家长电话] */
	public static void main(String[] args) {
		// Missing arguments fall back to the built-in phone numbers.
		String phone = args.length > 0 ? args[0] : "13812345678";
		String otherPhone = args.length > 1 ? args[1] : "13987654321";
		// try-with-resources closes the context, which also closes the pool.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(FranchiseExample.class)) {
			ParentInfoService parentInfoService = context.getBean(ParentInfoService.class);
			// The puid is built from the phone number, so reruns with the same phone reuse the
			// same puid.
			parentInfoService.savePatentInfo("puid-" + phone, phone, "妈妈", 0);
			parentInfoService.savePatentInfo("puid-" + otherPhone, otherPhone, "爸爸", 1);
			String puid = parentInfoService.getParentInfoForPhone(phone).getPuid();
			ParentWrapper parent = parentInfoService.getParentWrapper(puid);
			System.out.println("parent: puid=" + parent.getPuid() + " phone=" + parent.getPhone() + " relation=" + parent.getRelation());

			AuditionUserService auditionUserService = context.getBean(AuditionUserService.class);
			auditionUserService.recordAudition(puid, "brand-1");
			System.out.println("audition recorded: " + auditionUserService.existAudition(puid, "brand-1"));
			System.out.println("masked phone: " + PhoneUtil.hiddenMid(parent.getPhone()));
		}
	}
}
