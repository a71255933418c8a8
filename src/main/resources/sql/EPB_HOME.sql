-- Tables of a home database (PostgreSQL) that the transfer client reads and writes.
create sequence SEQ_TRN_KEY;

create table EP_SYS_SETTING (
    REC_KEY        numeric(20) primary key,
    SET_ID         varchar(64),
    SET_NAME       varchar(256),
    SET_STRING     varchar(1024)
);

create table EP_VERSION (
    EP_VER_NUM     numeric(20),
    SMALL_VER_NUM  numeric(20) default 0,
    CURR_VER_NUM   numeric(20) default 0
);

create table SYS_SITE (
    SITE_NUM       numeric(20) primary key,
    MAC_KEY        varchar(256),
    INSTALL_DATE   timestamp,
    INIT_FLG       varchar(1) default 'N',
    SYN_TABLE_FLG  varchar(1) default 'N'
);

create table SYS_HOTPATCH (
    REC_KEY        numeric(20) primary key,
    STATUS_FLG     varchar(1)
);

create table EP_SYN_TABLE (
    TABLE_NAME     varchar(64) primary key,
    PRIORITY_NO    numeric(8),
    INIT_TBL       varchar(1),
    UNQ_COL        varchar(512)
);

create table SYS_SYN_TABLE (
    REC_KEY        numeric(20),
    SITE_NUM       numeric(20),
    TABLE_NAME     varchar(64),
    PRIORITY_NO    numeric(8),
    REF_REC_KEY    numeric(20)
);

create table POSMAS (
    REC_KEY        numeric(20) primary key,
    STATUS_FLG     varchar(1),
    TIME_STAMP     varchar(32),
    DOC_DATE       timestamp
);

create table POSLINE (
    REC_KEY        numeric(20) primary key,
    MAS_REC_KEY    numeric(20)
);

create table POSPAY (
    REC_KEY        numeric(20) primary key,
    MAS_REC_KEY    numeric(20)
);

create table SYS_TRANS_SEND_TASK_HIS (
    TASK_KEY       numeric(20),
    SITE_NUM       numeric(20),
    PRIORITY_NO    numeric(8),
    REPEAT_FLG     varchar(1),
    RECORD_NUM     numeric(8)
);

create table SYS_TRANS_MSG (
    MSG            text
);

-- the queue the shop application writes: one MAS row per change, its DTL/DATA/DELETE rows
create table SYS_TRANS_QUEUE_MAS (
    REC_KEY        numeric(20) primary key,
    STATUS         varchar(1),
    APP_CODE       varchar(32),
    REC_TABLE      varchar(64),
    REC_KEY_OLD    numeric(20),
    REC_KEY_NEW    numeric(20),
    ORG_ID         varchar(32),
    LOC_ID         varchar(32),
    SHOP_ID        varchar(32),
    POS_NO         varchar(32),
    USER_ID        varchar(32),
    CMD_TYPE       varchar(32),
    DEL_AFT_TRANS  varchar(1),
    CHARSET        varchar(32)
);

create table SYS_TRANS_QUEUE_DTL (
    REC_KEY          numeric(20) primary key,
    MAS_REC_KEY      numeric(20) references SYS_TRANS_QUEUE_MAS on delete cascade,
    REC_TABLE        varchar(64),
    REC_KEY_OLD      numeric(20),
    REC_KEY_NEW      numeric(20),
    MAIN_REC_KEY_OLD numeric(20),
    MAIN_REC_KEY_NEW numeric(20),
    MAS_REC_KEY_OLD  numeric(20),
    MAS_REC_KEY_NEW  numeric(20)
);

create table SYS_TRANS_QUEUE_DATA (
    REC_KEY        numeric(20) primary key,
    MAS_REC_KEY    numeric(20) references SYS_TRANS_QUEUE_MAS on delete cascade,
    REC_TABLE      varchar(64),
    MAIN_FLG       varchar(1),
    REC_KEY_OLD    numeric(20),
    REC_KEY_NEW    numeric(20)
);

create table SYS_TRANS_QUEUE_DELETE (
    REC_KEY        numeric(20) primary key,
    MAS_REC_KEY    numeric(20) references SYS_TRANS_QUEUE_MAS on delete cascade,
    REC_TABLE      varchar(64),
    MAIN_FLG       varchar(1),
    REC_KEY_OLD    numeric(20),
    REC_KEY_NEW    numeric(20)
);

create table SYS_TRANS_QUEUE_MAS_HIS (like SYS_TRANS_QUEUE_MAS);
create table SYS_TRANS_QUEUE_DTL_HIS (like SYS_TRANS_QUEUE_DTL);
create table SYS_TRANS_QUEUE_DATA_HIS (like SYS_TRANS_QUEUE_DATA);
create table SYS_TRANS_QUEUE_DELETE_HIS (like SYS_TRANS_QUEUE_DELETE);

-- upload buffers: a task, its groups, records and rows to delete once sent
create table SYS_TRANS_UP_TASK_BUF (
    TASK_KEY       numeric(20) primary key,
    APP_CODE       varchar(32),
    REC_TABLE_REF  varchar(64),
    REC_KEY_REF    numeric(20),
    ORG_ID         varchar(32),
    LOC_ID         varchar(32),
    SHOP_ID        varchar(32),
    POS_NO         varchar(32),
    USER_ID        varchar(32),
    CMD_TYPE       varchar(32),
    CHARSET        varchar(32),
    DEL_AFT_TRANS  varchar(1),
    GROUP_NUM      numeric(8)
);

create table SYS_TRANS_UP_GROUP_BUF (
    TASK_KEY       numeric(20) references SYS_TRANS_UP_TASK_BUF on delete cascade,
    GROUP_KEY      numeric(20) primary key,
    RECORD_NUM     numeric(8)
);

create table SYS_TRANS_UP_RECORD_BUF (
    TASK_KEY       numeric(20) references SYS_TRANS_UP_TASK_BUF on delete cascade,
    GROUP_KEY      numeric(20),
    TASK_ID        numeric(20),
    TYPE           varchar(1),
    REC_TABLE      varchar(64),
    REC_KEY        numeric(20),
    UNQ_COL        text,
    CONTENT        text
);

create table SYS_TRANS_UP_DELETE_BUF (
    TASK_KEY       numeric(20) references SYS_TRANS_UP_TASK_BUF on delete cascade,
    REC_KEY        numeric(20),
    REC_TABLE      varchar(64),
    MAIN_FLG       varchar(1),
    REC_KEY_NEW    numeric(20)
);

create table SYS_TRANS_UP_TASK_HIS (like SYS_TRANS_UP_TASK_BUF);
create table SYS_TRANS_UP_GROUP_HIS (like SYS_TRANS_UP_GROUP_BUF);
create table SYS_TRANS_UP_RECORD_HIS (like SYS_TRANS_UP_RECORD_BUF);
create table SYS_TRANS_UP_DELETE_HIS (like SYS_TRANS_UP_DELETE_BUF);
