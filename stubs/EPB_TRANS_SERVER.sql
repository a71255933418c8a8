-- Stand-in for the EPB_TRANS server (see README): the tables only the server has. Its database
-- is the home schema (src/main/resources/sql/EPB_HOME.sql) plus this file.
alter table SYS_SITE add MACS varchar(1024), add HOST_NAME varchar(256), add HOST_IP varchar(64),
    add CHANNEL_TYPE numeric(4), add BIG_POOL_MIN numeric(20), add BIG_POOL_MAX numeric(20),
    add SMALL_POOL_MIN numeric(20), add SMALL_POOL_MAX numeric(20);

create table AUTOPATCH_PATCHS (
    VER_NUM        numeric(8) primary key,
    VERSION        varchar(32)
);

create table AUTOPATCH_SMALL_PATCHS (
    VER_NUM        numeric(8) primary key,
    BIG_VER_NUM    numeric(20) default 0,
    SMALL_VER_NUM  numeric(20) default 0,
    CURR_VER_NUM   numeric(20) default 0,
    VERSION        varchar(32)
);

-- tasks sent to a site. TASK_TYPE M: records H/I/U/D/M/N/S go as one rowset.
-- TASK_TYPE S: records Q (UNQ_COL), S (CONTENT = SQL run by the site) and R (rows that CONTENT
-- selects here, saved by the site into REC_TABLE), sent in TASK_ID order.
create table SYS_TRANS_SEND_TASK (
    TASK_KEY       numeric(20) primary key,
    SITE_NUM       numeric(20),
    TASK_TYPE      varchar(1) default 'M',
    PRIORITY_NO    numeric(8) default 0,
    REPEAT_FLG     varchar(1) default 'Y',
    RECORD_NUM     numeric(8) default 0
);

create table SYS_TRANS_SEND_RECORD (
    TASK_KEY       numeric(20) references SYS_TRANS_SEND_TASK on delete cascade,
    TASK_ID        numeric(20),
    TYPE           varchar(1),
    REC_TABLE      varchar(64),
    REC_KEY        numeric(20),
    CONTENT        text,
    UNQ_COL        text
);

-- system tasks: SQL a site runs, RESULT is its answer ("OK" or the error)
create table SYS_TASK (
    TASK_ID        numeric(20) primary key,
    SITE_NUM       numeric(20),
    SQL_ORACLE     text,
    SQL_POSTGRESQL text,
    RESULT         text
);

-- home files a site downloads, FILE_NAME relative to the home folder
create table SYS_FILE_TASK (
    TASK_KEY       numeric(20) primary key,
    SITE_NUM       numeric(20),
    FILE_NAME      varchar(512)
);

create table SYS_TRANS_MESSAGE (
    SITE_NUM       numeric(20),
    TASK_KEY       varchar(32),
    MESSAGE        text,
    CREATE_DATE    timestamp default now()
);
