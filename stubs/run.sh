#!/usr/bin/env bash
# Part of the EPB_TRANS stand-in (see README).
# Starts the service as its users run it (java -jar <BASE>/<HOME>/Trans/EPB_TRANS_Client.jar)
# against the EPB_TRANS stand-in of this folder, which replaces the real EPB_TRANS server.
# Needs a PostgreSQL on localhost:5432 with the role "EPB" (see README).
# Usage: bash stubs/run.sh [BASE folder, default target/run]   (STANDIN_PORT, default 18080)
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(mkdir -p "${1:-target/run}" && cd "${1:-target/run}" && pwd)
PORT=${STANDIN_PORT:-18080}
HOME_NAME=EPB
STANDIN_DB=EPB_TRANS_STANDIN
export PGPASSWORD='<POSTGRES_PASSWORD>'
PSQL="psql -h localhost -U EPB -v ON_ERROR_STOP=1 -q"

mvn -B -q package -DskipTests

create_db() {
    local name=$1; shift
    if [ -z "$($PSQL -d postgres -tAc "select 1 from pg_database where datname = '$name'")" ]; then
        $PSQL -d postgres -c "create database \"$name\""
        for script in "$@"; do $PSQL -d "$name" -f "$script"; done
    fi
}
create_db "$HOME_NAME" src/main/resources/sql/EPB_HOME.sql
create_db EPB_CLIENT_PATCH src/main/resources/sql/EPB_CLIENT_PATCH.sql
create_db "$STANDIN_DB" src/main/resources/sql/EPB_HOME.sql stubs/EPB_TRANS_SERVER.sql
for db in "$HOME_NAME" "$STANDIN_DB"; do
    $PSQL -d "$db" -c "insert into EP_VERSION(EP_VER_NUM,SMALL_VER_NUM,CURR_VER_NUM) select 1,0,100 where not exists (select 1 from EP_VERSION)"
done
$PSQL -d "$HOME_NAME" -c "insert into SYS_HOTPATCH(REC_KEY,STATUS_FLG) select 2,'N' where not exists (select 1 from SYS_HOTPATCH)"

mkdir -p "$BASE/$HOME_NAME/Trans" "$BASE/$HOME_NAME/Patch" "$BASE/$HOME_NAME/Shell" "$BASE/PATCH_POOL" \
    "$BASE/MODEL" "$BASE/STANDIN/EPB_PATCHS" "$BASE/STANDIN/HOME_FILE"
cp target/EPB_TRANS_Client.jar "$BASE/$HOME_NAME/Trans/"
cat > "$BASE/EPB.xml" <<XML
<?xml version='1.0' encoding='utf-8'?>
<EPB><HOME><NAME>$HOME_NAME</NAME></HOME></EPB>
XML
cat > "$BASE/$HOME_NAME/DB_TYPE.xml" <<XML
<?xml version='1.0' encoding='utf-8'?>
<SETTING><DB_TYPE>0</DB_TYPE></SETTING>
XML
[ -f "$BASE/$HOME_NAME/Setting.xml" ] || cat > "$BASE/$HOME_NAME/Setting.xml" <<XML
<?xml version='1.0' encoding='utf-8'?>
<SETTING>
<HOME>$HOME_NAME</HOME>
<DB_ID>EPB</DB_ID>
<TRANS_URL>http://localhost:$PORT/EPB_TRANS_EPB/EPB_TRANS?wsdl</TRANS_URL>
<EPB_URL>http://localhost:$PORT/EPB_AP_EPB/EPB_AP?wsdl</EPB_URL>
<DEBUG>N</DEBUG>
</SETTING>
XML

java --add-exports java.sql.rowset/com.sun.rowset=ALL-UNNAMED -cp target/EPB_TRANS_Client.jar:target/test-classes \
    com.bririren.stub.CStandInServer "$PORT" "$STANDIN_DB" EPB "$BASE/STANDIN/EPB_PATCHS" "$BASE/STANDIN/HOME_FILE" &
STANDIN=$!
trap 'kill $STANDIN 2>/dev/null' EXIT
for i in $(seq 1 60); do
    curl -sf "http://localhost:$PORT/EPB_TRANS_EPB/EPB_TRANS?wsdl" >/dev/null && break
    sleep 1
done

java -jar "$BASE/$HOME_NAME/Trans/EPB_TRANS_Client.jar"
