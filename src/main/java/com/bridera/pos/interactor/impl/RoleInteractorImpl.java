/*
 * Reads, saves and deletes roles through the RoleEntityDao of the application's DAO session. Roles
 * returned by the load methods have their cached employee list reset, so greenDAO fetches it again
 * from the database when it is next read.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.RoleEntityDao;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.utils.GlobalVarSave;

import java.util.List;

public class RoleInteractorImpl implements CommonInteractor.RoleInteractor {

	private Context mContext;

	public RoleInteractorImpl(Context context){
		mContext = context;
	}

	@Override
	public List<RoleEntity> getAllRole() {
		List<RoleEntity> roles = getRoleDao().loadAll();
		for (RoleEntity role : roles) {
			role.resetEmployeeRole();
		}
		return roles;
	}

	@Override
	public RoleEntity getOneRole(long id) {
		RoleEntity role = getRoleDao().load(id);
		// load returns null for an unknown id; that null is returned as is.
		if (role != null) {
			role.resetEmployeeRole();
		}
		return role;
	}

	@Override
	public long addOrUpdateRole(RoleEntity roleEntity) {

		// The row id from insertOrReplace is what the caller gets back.
		long id = getRoleDao().insertOrReplace(roleEntity);

		for(int i=0;i<roleEntity.getEmployeeRole().size();i++){
			EmployeeEntity employeeEntity = roleEntity.getEmployeeRole().get(i);
			// Each employee in the role's list gets this role set on its in-memory relation; this
			// method calls no DAO on the employees.
			employeeEntity.setRoleEntity(roleEntity);
		}
		return id;
	}

	@Override
	public void delRole(long id) {

		getRoleDao().deleteByKey(id);
	}

	private RoleEntityDao getRoleDao(){
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getRoleEntityDao();
	}
}
