# Stands in for the app's PHP backend (jiekou.php pages and /Public/images) on 127.0.0.1.
import argparse
import datetime
import hashlib
import html
import json
import os
import re
import struct
import sys
import threading
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

IMG = 'http://app.example/Public/images/'
D = {}                    # data.json, changed in memory
LOCK = threading.Lock()   # guards every change of D
ZT = {'0': '待审批', '1': '已批准', '2': '未批准', '3': '已销假'}
SHZT = {'ysh': '123', 'dsh': '0', 'dxj': '1'}
INFO_KEYS = ('uhaoma xm xb sfzh zymc xymc nj bjmc zzmmmc lxdh zp qrcode jtdz fdyxm fdydh '
             'bzrxm bzrdh bmmc sxzy kzzd16').split()


class Req:
    def __init__(self, f):
        self.f = f                     # query and form fields (first values)
        try:
            self.j = json.loads(f.get('json') or '{}')
        except ValueError:
            self.j = {}

    def uid(self):
        return str((self.j.get('session') or {}).get('uid') or '')


def ok(data=None, **more):
    r = {'status': {'succeed': 1}}
    if data is not None:
        r['data'] = data
    r.update(more)
    return r


def err(code, desc, **more):
    return dict({'status': {'succeed': 0, 'error_code': code, 'error_desc': desc}}, **more)


def to_int(v, default=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


def img(name):
    return IMG + name if name else ''


def user(no):
    return next((u for u in D['users'] if u['uhaoma'] == str(no or '')), None)


def userinfo(u):
    r = {k: u.get(k, '') for k in INFO_KEYS}
    r['zp'], r['qrcode'] = img(u['zp']), img(u['qrcode'])
    return r


def news_row(n, full=False):
    r = {k: n[k] for k in ('newid', 'newtitle', 'bumen', 'shijian')}
    r['newimage'] = img(n['newimage'])
    r['pinglunnum'] = sum(1 for c in D['comments'] if c['news_id'] == n['newid'])
    if full:
        r['newcontent'] = n['newcontent']
    return r


def news_sorted():
    return sorted(D['news'], key=lambda n: (n['shijian'], n['newid']), reverse=True)


def page(title, body, script=''):
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
            'content="width=device-width,initial-scale=1"><title>%s</title><style>'
            'body{font-family:sans-serif;margin:0;padding:8px;background:#f4f4f4;color:#333}'
            'ul{list-style:none;margin:0;padding:0}li{background:#fff;margin:6px 0;padding:8px;'
            'border-radius:5px}p{margin:3px 0}.zt{float:right;color:#c33}.g{color:#888}'
            'a.btn,button{display:inline-block;padding:5px 12px;background:#2a7ae2;color:#fff;'
            'border:0;border-radius:4px;text-decoration:none}table{border-collapse:collapse;'
            'width:100%%;background:#fff}td,th{border:1px solid #ddd;text-align:center;padding:3px;'
            'font-size:13px}.jia{color:#c33}.zs{background:#fff8e6;border:6px double #c9a23c;'
            'padding:16px;text-align:center}</style></head><body><h3>%s</h3>%s<script>%s</script>'
            '</body></html>' % (title, title, body, script))


E = html.escape


# ---- User / Index (models send JSON under form field "json"; andbase sends plain fields)

def login(r):
    no, pw = str(r.j.get('uhaoma', '')), str(r.j.get('mima', ''))
    u = user(no)
    if u is None:
        if re.fullmatch(D['rules']['xuehao'], no):
            return err(16, '学号不存在')
        return err(17, '工号不存在')
    if u['mima'] != pw:
        return err(15, '密码错误')
    return ok({'session': {'uid': u['uhaoma'], 'utype': u['utype']}})


def newlist(r):
    if 'keyword' in r.f and 'json' not in r.f:       # search (E11_searchActivity)
        kw = r.f['keyword'].strip()
        rows = [news_row(n) for n in news_sorted() if kw in n['newtitle']]
        if not rows:
            return err(20, '当前没有搜索结果', data=[])
        return ok(rows, pagination={'page': 1, 'count': len(rows)})
    pg = r.j.get('pagination') or {}
    p, c = max(1, to_int(pg.get('page'), 1)), max(1, to_int(pg.get('count'), 10))
    rows = [news_row(n) for n in news_sorted()[(p - 1) * c:p * c]]
    return ok(rows, pagination={'page': p, 'count': c})


def newinfo(r):
    n = next((n for n in D['news'] if n['newid'] == to_int(r.j.get('newid'))), None)
    return ok(news_row(n, True)) if n else err(20, '新闻不存在')


def commentlist(r):
    nid, p, size = to_int(r.f.get('news_id')), max(1, to_int(r.f.get('currentpage'), 1)), \
        D['rules']['pagesize']['comment']
    cs = sorted((c for c in D['comments'] if c['news_id'] == nid), key=lambda c: -c['id'])
    rows = [{'id': str(c['id']), 'user_id': c['user_id'], 'comment_text': c['comment_text'],
             'comment_name': c['comment_name'], 'comment_praise': str(c['comment_praise'])}
            for c in cs[(p - 1) * size:p * size]]
    return ok(rows, size=len(cs))


def commentadd(r):
    nid, text = to_int(r.f.get('news_id')), r.f.get('comment_text', '').strip()
    if not text or not any(n['newid'] == nid for n in D['news']):
        return err(20, '新闻不存在或评论为空')
    with LOCK:
        cid = max([c['id'] for c in D['comments']] + [0]) + 1
        D['comments'].append({'id': cid, 'news_id': nid, 'user_id': r.f.get('user_id', ''),
                              'comment_name': r.f.get('comment_name', ''),
                              'comment_text': text, 'comment_praise': 0})
    return ok({'id': str(cid)})


def commentpraise(r):
    cid = to_int(r.f.get('comment_id'))
    c = next((c for c in D['comments'] if c['id'] == cid), None)
    if c is None:
        return err(20, '评论不存在')
    with LOCK:
        c['comment_praise'] += 1
    return ok({'id': str(cid), 'comment_praise': str(c['comment_praise'])})


def myinfo(r):
    u = user(r.j.get('xshm') or r.uid())
    return ok(userinfo(u)) if u else err(10, '用户不存在')


def msgcenter(r):
    u = user(r.uid() or r.f.get('user_id'))
    if u is None:
        return err(10, '请先登录')
    ms = sorted((m for m in D['messages'] if m['uhaoma'] == u['uhaoma']),
                key=lambda m: m['addtime'], reverse=True)
    return ok([{k: str(m[k]) for k in ('id', 'msgcontent', 'source', 'addtime', 'isread')}
               for m in ms])


def msgread(r):
    mid, uid = to_int(r.f.get('msg_id')), r.f.get('user_id', '')
    m = next((m for m in D['messages'] if m['id'] == mid and uid in ('', m['uhaoma'])), None)
    if m is None:
        return err(20, '消息不存在')
    with LOCK:
        m['isread'] = '1'
    return ok()


def huiyi(r):
    u = user(r.uid())
    if u is None:
        return err(10, '请先登录')
    read = D['huiyi_read'].get(u['uhaoma'], [])
    hs = sorted((h for h in D['huiyi'] if h['utype'] in ('', u['utype'])),
                key=lambda h: (h['shijian'], h['huiyiid']), reverse=True)
    return ok([{'huiyititle': h['huiyititle'], 'bumen': h['bumen'], 'shijian': h['shijian'],
                'huiyiid': h['huiyiid'], 'isyd': int(h['huiyiid'] in read)} for h in hs])


def huiyiinfo(r):
    hid = to_int(r.j.get('huiyiid'))
    h = next((h for h in D['huiyi'] if h['huiyiid'] == hid), None)
    if h is None:
        return err(20, '通知不存在')
    u = user(r.uid())
    if u:
        with LOCK:
            read = D['huiyi_read'].setdefault(u['uhaoma'], [])
            if hid not in read:
                read.append(hid)
    return ok({k: h[k] for k in ('huiyititle', 'bumen', 'shijian', 'huiyiid', 'content')})


def kebiao(r):
    u = user(r.f.get('user_id'))
    try:
        day = datetime.date(to_int(r.f.get('year')), to_int(r.f.get('month')), to_int(r.f.get('day')))
    except ValueError:
        return err(21, '日期有误', data=[])
    if u is None:
        return err(10, '用户不存在', data=[])
    rows = D['kebiao'].get(u['bjmc'], {}).get(str(day.weekday()), [])
    return ok([{'course_name': n, 'course_time': ' '.join(D['jieci'][j]), 'course_address': room,
                'course_teacher': t} for n, j, room, t in rows])


def kongjiaoshi(r):
    x = to_int(r.j.get('xingqi'), -1)
    if not 0 <= x <= 6:
        return err(21, '星期有误')
    kj = D['kongjiaoshi']
    rows = []
    for j, (jieshu, shijian) in enumerate(D['jieci']):
        used = set(kj['zhanyong'][str(x)][j].split())
        used |= {c[2] for days in D['kebiao'].values() for c in days.get(str(x), []) if c[1] == j}
        free = [room for room in kj['rooms'] if room not in used]
        rows.append({'jieshu': jieshu, 'shijian': shijian, 'neirong': '、'.join(free) or '无'})
    return ok(rows)


def zhengshu(r):
    u, t = user(r.uid()), str(r.j.get('typeid', ''))
    if u is None:
        return err(10, '请先登录')
    rows = []
    for z in D['zhengshu']:
        if z['sno'] == u['uhaoma'] and z['typeid'] == t:
            ry = t == '1'   # honours carry rymc; scholarships only jb (read as the title)
            rows.append({'rymc': z['mc'] if ry else '', 'sname': u['xm'], 'sno': z['sno'],
                         'fzdw': z['fzdw'], 'xy': u['xymc'], 'sid': z['sid'],
                         'jb': z['jb'] if ry else z['mc'], 'name': u['xm']})
    return ok(rows)


def myzhm(r):
    u = user(r.uid())
    if u is None or u['utype'] != '1':
        return err(10, '仅学生可查看证明')
    return ok({'imgsrc': img(D['rules']['zhengming'].format(uhaoma=u['uhaoma']))})


def changepass(r):
    u = user(r.f.get('user_id'))
    if u is None:
        return err(10, '用户不存在')
    if u['mima'] != r.f.get('mima_old') or not r.f.get('mima_new'):
        return err(15, '原密码错误')
    with LOCK:
        u['mima'] = r.f['mima_new']
    return ok()


# ---- Chaxun (student lookup)

def chaxun_index(r):
    j = r.j
    keys = (('xm', 'xm'), ('xh', 'uhaoma'), ('xy', 'xymc'), ('zy', 'zymc'))
    rows = [u for u in D['users'] if u['utype'] == '1'
            and all(str(j.get(k) or '') in u[f] for k, f in keys)]
    pg = j.get('pagination') or {}
    p, c = max(1, to_int(pg.get('page'), 1)), max(1, to_int(pg.get('count'), 8))
    return ok([userinfo(u) for u in rows[(p - 1) * c:p * c]], pagination={'page': p, 'count': c})


def chaxun_info(r):
    u = user(r.f.get('xuehao'))
    if u is None or u['utype'] != '1':
        return err(20, '学号不存在')
    certs = [z for z in D['zhengshu'] if z['sno'] == u['uhaoma']]
    d = {'zp': img(u['zp']), 'xh': u['uhaoma'], 'xm': u['xm'], 'xb': u['xb'], 'sfzh': u['sfzh'],
         'zy': u['zymc'], 'qrcode': img(u['qrcode']), 'xy': u['xymc'], 'nj': u['nj'],
         'bj': u['bjmc'], 'zzmm': u['zzmmmc'], 'lxdh': u['lxdh'], 'jtdz': u['jtdz'],
         'fxybzrxx': {'FDYXM': u['fdyxm'], 'FDYGH': u['fdygh'], 'FDYDH': u['fdydh'],
                      'BZRXM': u['bzrxm'], 'BZRGH': u['bzrgh'], 'BZRDH': u['bzrdh']}
         if u['fdyxm'] or u['bzrxm'] else None,   # null for a student with neither
         'jtxx': u.get('jtxx', []),
         'ryxx': [{'XN': z['xn'], 'HJXM': z['mc']} for z in certs if z['typeid'] == '1'],
         'jzxx': [{'XN': z['xn'], 'JXJXM': z['mc']} for z in certs if z['typeid'] == '2']}
    s = u.get('sushe')
    if s:
        d['zsxx'] = {'sushe': s, 'tongsushe': [{'XM': o['xm']} for o in D['users']
                                               if o is not u and o.get('sushe') == s]}
    return ok(d)


# ---- Qingjia (leave requests): HTML pages for the WebViews, "1"/"0" for the posts

def qj_rows(u):
    """A student's own requests; for staff those they approve and their own."""
    return [q for q in sorted(D['qingjia'], key=lambda q: -q['id'])
            if q['uhaoma'] == u['uhaoma'] or (u['utype'] != '1' and q['shr'] == u['uhaoma'])]


def qj_li(q, me):
    who = user(q['uhaoma'])
    li = ('<li data-t="%s"><p><b>%s　%s</b><span class="zt">%s</span></p><p>%s 至 %s</p>'
          '<p class="g">事由：%s</p>' % (E(who['xm'] + q['jiabie'] + q['yuanyin']), E(who['xm']),
                                       E(q['jiabie']), ZT[q['zt']], E(q['qjst']), E(q['qjed']),
                                       E(q['yuanyin'])))
    if q['yijian']:
        li += '<p class="g">审批意见：%s</p>' % E(q['yijian'])
    if q['zt'] == '0' and q['shr'] == me['uhaoma']:
        li += ('<p><input id="yj%d" placeholder="审批意见"> <button onclick="sp(%d,\'1\')">同意</button>'
               ' <button onclick="sp(%d,\'2\')">驳回</button></p>' % (q['id'], q['id'], q['id']))
    return li + '</li>'


QJ_JS = ("function shuaxin(){location.reload();}"
         "function sp(id,s){qingjia.shenpi(String(id),s,document.getElementById('yj'+id).value);}")


def qingjia_index(r):
    u = user(r.f.get('uhaoma'))
    if u is None:
        return page('请假列表', '<p>用户不存在</p>')
    zt = SHZT.get(r.f.get('shzt', ''), '0123')
    lis = ''.join(qj_li(q, u) for q in qj_rows(u) if q['zt'] in zt) or '<li class="g">暂无请假记录</li>'
    link = '<p><a class="btn" href="qj:woyaoqingjia:%s">我要请假</a></p>' % urllib.parse.quote(u['xm'], safe='')
    return page('请假列表', link + '<ul>' + lis + '</ul>', QJ_JS)


def qingjia_cx(r):
    u = user(r.f.get('uhaoma'))
    if u is None:
        return page('请假查询', '<p>用户不存在</p>')
    kw = r.f.get('kw', '')
    lis = ''.join(qj_li(q, u) for q in qj_rows(u)
                  if kw in user(q['uhaoma'])['xm'] + q['jiabie'] + q['yuanyin'])
    box = ('<p><input id="kw" placeholder="姓名、假别或事由" value="%s" oninput="cx()"></p>' % E(kw))
    js = QJ_JS + ("function cx(){var k=document.getElementById('kw').value;"
                  "var l=document.querySelectorAll('li[data-t]');for(var i=0;i<l.length;i++)"
                  "l[i].style.display=l[i].getAttribute('data-t').indexOf(k)<0?'none':'';}")
    return page('请假查询', box + '<ul>' + (lis or '<li class="g">暂无请假记录</li>') + '</ul>', js)


def shenpicg(r):
    q = next((q for q in D['qingjia'] if q['id'] == to_int(r.f.get('id'))), None)
    if q is None or r.f.get('status') not in ZT:
        return '0'
    with LOCK:
        q['zt'], q['yijian'] = r.f['status'], r.f.get('yijian', '')
    return '1'


def addqingjia(r):
    f = r.f
    u = user(f.get('uhaoma'))
    if u is None or not all(f.get(k, '').strip() for k in ('qjst', 'qjed', 'jiabie', 'yuanyin')):
        return '0'
    with LOCK:
        D['qingjia'].append({'id': max([q['id'] for q in D['qingjia']] + [0]) + 1,
                             'uhaoma': u['uhaoma'], 'qjst': f['qjst'], 'qjed': f['qjed'],
                             'jiabie': f['jiabie'], 'yuanyin': f['yuanyin'], 'zt': '0',
                             'shr': u.get('fdygh') or u.get('shr', ''), 'yijian': '',
                             'sqsj': datetime.datetime.now().strftime('%Y-%m-%d %H:%M')})
    return '1'


# ---- Other pages

def huangye(r):
    lx, kw = r.f.get('leixing', ''), r.f.get('keyword', '')
    q = lambda s: urllib.parse.quote(s, safe='')
    lis = ''.join('<li><a href="hy:hyinfo_%s:lx_%s"><b>%s</b><span class="zt">%s</span></a></li>'
                  % (q(h['mc']), q(h['lx']), E(h['mc']), E(h['dh']))
                  for h in D['huangye'] if h['lx'] == lx and kw in h['mc'])
    return lis or '<li class="g">没有找到相关号码</li>'


def xiaoli(r):
    x = D['xiaoli']
    d0 = datetime.date.fromisoformat(x['kaishi'])
    jia = [(datetime.date.fromisoformat(a), datetime.date.fromisoformat(b), n) for a, b, n in x['jiaqi']]
    rows = ''
    for w in range(x['zhoushu']):
        tds = ''
        for i in range(7):
            d = d0 + datetime.timedelta(days=w * 7 + i)
            txt = '%d月%d' % (d.month, d.day) if d.day == 1 or (w == 0 and i == 0) else str(d.day)
            cls = ' class="jia"' if any(a <= d <= b for a, b, _ in jia) or i > 4 else ''
            tds += '<td%s>%s</td>' % (cls, txt)
        rows += '<tr><th>%d</th>%s</tr>' % (w + 1, tds)
    head = '<tr><th>周次</th>' + ''.join('<th>%s</th>' % c for c in '一二三四五六日') + '</tr>'
    notes = [(a, '%s（%s至%s）' % (n, a, b)) for a, b, n in x['jiaqi']] + [tuple(s) for s in x['shixiang']]
    lis = ''.join('<li>%s　%s</li>' % (E(a), E(n)) for a, n in sorted(notes))
    return page('校历 ' + x['xueqi'], '<table>%s%s</table><ul>%s</ul>' % (head, rows, lis))


def zhengshu_page(r):
    z = next((z for z in D['zhengshu'] if z['sid'] == to_int(r.f.get('id'))), None)
    if z is None or z['sno'] != r.f.get('uid'):
        return page('证书', '<p>没有找到该证书</p>')
    u = user(z['sno'])
    kind = '荣誉证书' if z['typeid'] == '1' else '奖学金证书'
    body = ('<div class="zs"><h2>%s</h2><p>%s 同学（学号 %s）：</p><p>在%s学年中荣获“%s”（%s），'
            '特发此证，以资鼓励。</p><p>%s<br>%s</p><img src="%s" width="120"></div>'
            % (kind, E(u['xm']), z['sno'], z['xn'], E(z['mc']), E(z['jb']), E(z['fzdw']), z['rq'],
               img('zs_%d.jpg' % z['sid'])))
    return page(kind, body)


ROUTES = {
    ('User', 'login'): login,
    ('Index', 'newlist'): newlist, ('Index', 'newinfo'): newinfo,
    ('Index', 'commentlist'): commentlist, ('Index', 'commentadd'): commentadd,
    ('Index', 'commentpraise'): commentpraise,
    ('Index', 'myinfo'): myinfo, ('Index', 'msgcenter'): msgcenter, ('Index', 'msgread'): msgread,
    ('Index', 'huiyi'): huiyi, ('Index', 'huiyiinfo'): huiyiinfo,
    ('Index', 'kebiao'): kebiao, ('Index', 'kongjiaoshi'): kongjiaoshi,
    ('Index', 'zhengshu'): zhengshu, ('Index', 'myzhm'): myzhm, ('Index', 'changepass'): changepass,
    ('Chaxun', 'index'): chaxun_index, ('Chaxun', 'info'): chaxun_info,
    ('Qingjia', 'index'): qingjia_index, ('Qingjia', 'cx'): qingjia_cx,
    ('Qingjia', 'shenpicg'): shenpicg, ('Qingjia', 'addqingjia'): addqingjia,
    ('Huangye', 'index'): huangye, ('Xiaoli', 'index'): xiaoli, ('Zhengshu', 'index'): zhengshu_page,
}
TEXT = {shenpicg, addqingjia}   # replies read as plain text


def png(name, w=160, h=100):
    """A solid PNG whose colour follows the name."""
    rgb = bytes(96 + b % 160 for b in hashlib.md5(name.encode()).digest()[:3])
    raw = b''.join(b'\0' + rgb * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    verbose = False

    def log_message(self, *a):
        if self.verbose:
            super().log_message(*a)

    def do_GET(self):
        self.handle_any(b'')

    def do_POST(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', ''):
            body = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                body += self.rfile.read(n)
                self.rfile.readline()
                if n == 0:
                    break
        else:
            body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        self.handle_any(body)

    def handle_any(self, body):
        url = urllib.parse.urlsplit(self.path)
        if url.path.startswith(('/Public/images/', '/it/')):
            return self.send(200, 'image/png', png(url.path.rsplit('/', 1)[1]))
        first = lambda s: {k: v[0] for k, v in urllib.parse.parse_qs(s, keep_blank_values=True).items()}
        q = first(url.query)
        fn = ROUTES.get((q.get('c'), q.get('a'))) if url.path == '/jiekou.php' else None
        if fn is None:
            return self.send(404, 'text/plain; charset=utf-8', b'not found')
        try:
            out = fn(Req(dict(q, **first(body.decode('utf-8')))))
        except Exception as e:   # a broken request gets a 500, the server keeps running
            return self.send(500, 'text/plain; charset=utf-8', repr(e).encode())
        if isinstance(out, dict):
            self.send(200, 'application/json; charset=utf-8', json.dumps(out, ensure_ascii=False).encode())
        else:
            self.send(200, ('text/plain' if fn in TEXT else 'text/html') + '; charset=utf-8', out.encode())

    def send(self, code, ctype, data):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    ap = argparse.ArgumentParser(description='Backend stand-in for the campus app.')
    ap.add_argument('--port', type=int, default=80)
    ap.add_argument('--verbose', action='store_true', help='log every request to stderr')
    a = ap.parse_args()
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
        D.update(json.load(f))
    Handler.verbose = a.verbose
    srv = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    print('backend stand-in on 127.0.0.1:%d' % a.port, file=sys.stderr, flush=True)
    srv.serve_forever()


if __name__ == '__main__':
    main()
