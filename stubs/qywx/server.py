"""Stand-in for the Enterprise WeChat (qywx) HTTP API, for local runs and tests: the real service can't be
reached here. State comes from data.json beside this file; tokens are random and held in memory.
Usage: python3 server.py [port]   (GET /stub/messages lists the messages sent so far)."""
import json
import secrets
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

DATA = json.loads((Path(__file__).parent / "data.json").read_text(encoding="utf-8"))
CORPS = {c["corpid"]: c for c in DATA["corps"]}
suite_tokens = set()
corp_tokens = {}
messages = []


def error(code, msg):
    return {"errcode": code, "errmsg": msg}


def ok(**fields):
    return {"errcode": 0, "errmsg": "ok", **fields}


def to_openid(corp, userid):
    return "o" + (corp["corpid"] + ":" + userid).encode().hex()


def from_openid(corp, openid):
    try:
        corpid, userid = bytes.fromhex(openid[1:]).decode().split(":", 1)
    except ValueError:
        return None
    return userid if corpid == corp["corpid"] else None


def find_user(corp, userid):
    return next((u for u in corp["users"] if u["userid"] == userid), None)


def user_view(corp, user):
    view = {"open_userid": to_openid(corp, user["userid"]), "avatar": "", "thumb_avatar": "", "qr_code": ""}
    view.update(user)
    return view


def authorised_corp(body):
    corp = CORPS.get(body.get("auth_corpid"))
    return corp if corp and corp["permanent_code"] == body.get("permanent_code") else None


def suite_call(path, query, body):
    if path == "/cgi-bin/service/get_suite_token":
        suite = DATA["suite"]
        if any(body.get(k) != suite[k] for k in ("suite_id", "suite_secret", "suite_ticket")):
            return error(40001, "invalid credential")
        token = secrets.token_hex(16)
        suite_tokens.add(token)
        return ok(suite_access_token=token, expires_in=7200)
    if query.get("suite_access_token") not in suite_tokens:
        return error(40014, "invalid access_token")
    corp = authorised_corp(body)
    if corp is None:
        return error(40084, "invalid permanent_code")
    if path == "/cgi-bin/service/get_corp_token":
        token = secrets.token_hex(16)
        corp_tokens[token] = corp["corpid"]
        return ok(access_token=token, expires_in=7200)
    info = {k: corp[k] for k in ("corpid", "corp_type", "corp_square_logo_url", "corp_user_max", "corp_full_name",
                                 "subject_type", "verified_end_time", "corp_scale", "corp_industry", "corp_sub_industry")}
    return ok(auth_corp_info=info, auth_info={"agent": [corp["agent"]]})


def corp_call(corp, path, query, body):
    if path == "/cgi-bin/department/simplelist":
        depts = corp["departments"]
        if query.get("id"):
            ids, root = set(), int(query["id"])
            for d in depts:
                node = d
                while node and node["id"] != root:
                    node = next((p for p in depts if p["id"] == node["parentid"]), None)
                if node:
                    ids.add(d["id"])
            depts = [d for d in depts if d["id"] in ids]
        return ok(department_id=[{k: d[k] for k in ("id", "parentid", "order")} for d in depts])
    if path == "/cgi-bin/department/get":
        dept = next((d for d in corp["departments"] if str(d["id"]) == query.get("id")), None)
        return ok(department=dept) if dept else error(60123, "invalid party id")
    if path == "/cgi-bin/user/list":
        dept_id = query.get("department_id", "")
        if not any(str(d["id"]) == dept_id for d in corp["departments"]):
            return error(60123, "invalid party id")
        return ok(userlist=[user_view(corp, u) for u in corp["users"] if int(dept_id) in u["department"]])
    if path == "/cgi-bin/user/convert_to_openid":
        user = find_user(corp, body.get("userid"))
        return ok(openid=to_openid(corp, user["userid"])) if user else error(60111, "userid not found")
    if path == "/cgi-bin/user/convert_to_userid":
        userid = from_openid(corp, body.get("openid", ""))
        return ok(userid=userid) if userid and find_user(corp, userid) else error(40003, "invalid openid")
    if path == "/cgi-bin/message/send":
        if body.get("agentid") != corp["agent"]["agentid"]:
            return error(40056, "invalid agentid")
        wanted = [u for u in (body.get("touser") or "").split("|") if u]
        invalid = [u for u in wanted if not find_user(corp, u)]
        if len(invalid) == len(wanted):
            return error(81013, "user & party & tag all invalid")
        msgid = secrets.token_hex(8)
        messages.append({"corpid": corp["corpid"], "msgid": msgid, "time": int(time.time()), **body})
        return ok(invaliduser="|".join(invalid), invalidparty="", invalidtag="", msgid=msgid)
    return None


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, payload):
        data = json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_call(self, body):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/":
            return self.answer(200, {"stand_in": "qywx"})
        if url.path == "/stub/messages":
            return self.answer(200, messages)
        if url.path.startswith("/cgi-bin/service/"):
            return self.answer(200, suite_call(url.path, query, body))
        corpid = corp_tokens.get(query.get("access_token"))
        if corpid is None:
            return self.answer(200, error(40014, "invalid access_token"))
        result = corp_call(CORPS[corpid], url.path, query, body)
        self.answer(200, result) if result else self.answer(404, error(404, "unknown path"))

    def do_GET(self):
        self.handle_call({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            return self.answer(200, error(47001, "data format error"))
        self.handle_call(body)

    def log_message(self, fmt, *args):
        sys.stderr.write("qywx stand-in: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18090
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
