package com.jz.jar.franchise.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 所有 franchise 库 Repository 的基类, DSLContext 由调用方的 Spring 配置提供
 */
public abstract class FranchiseBaseRepository {
	@Autowired
	protected DSLContext franchiseCtx;
}
