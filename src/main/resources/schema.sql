-- Tables of the shop's admin back end; every table has the base columns of BaseEntity.
SET NAMES utf8mb4;
