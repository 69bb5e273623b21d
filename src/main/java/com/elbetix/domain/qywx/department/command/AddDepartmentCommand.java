/*
 * Carries every QyDepartmentEntity field into a create request unchanged.
 */
package com.elbetix.domain.qywx.department.command;

import com.elbetix.domain.qywx.department.db.QyDepartmentEntity;

public class AddDepartmentCommand extends QyDepartmentEntity {
}
