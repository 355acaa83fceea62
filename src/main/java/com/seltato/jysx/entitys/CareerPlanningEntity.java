package com.seltato.jysx.entitys;

//职业规划师
public class CareerPlanningEntity {

}
