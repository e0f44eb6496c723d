/*
 * Pairs an employee list with a role list so both travel as one object; the constructor keeps both
 * lists by reference, exactly as given.
 */
package com.bridera.pos.bean;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;

import java.util.List;

public class EmployeeAndRoleBean {
    private List<EmployeeEntity> employee;
    private List<RoleEntity> role;

    public EmployeeAndRoleBean(List<EmployeeEntity> employee, List<RoleEntity> role) {
        this.employee = employee;
        this.role = role;
    }

    public List<EmployeeEntity> getEmployee() {
        return employee;
    }

    public List<RoleEntity> getRole() {
        return role;
    }
}
