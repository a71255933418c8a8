-- The patch pool database as the client's schema upgrade finds it (version 1).
create table AUTOPATCH_VERSION (
    VER_NUM        numeric(8)
);
insert into AUTOPATCH_VERSION (VER_NUM) values (1);

create table AUTOPATCH_PATCHS (
    VER_NUM        numeric(8) primary key,
    VERSION        varchar(32)
);
