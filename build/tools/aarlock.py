#!/usr/bin/env python3
"""Gradle-like resolution of an Android dependency closure from POMs in the local
Maven repository; prints a flat <dependency> list (correct aar/jar type, highest
requested version, every entry with a *:* exclusion) for android-deps/pom.xml.

usage: aarlock.py ROOTS_FILE [--repo ~/.m2/repository] [--missing OUT]
ROOTS_FILE: one g:a:v per line ('#' comments).  POMs missing from the local
repo are written to --missing (g:a:v per line) and the script exits 3; fetch
them with Maven (see fetch-poms.sh) and run again.
Pins: a line 'pin g:a:v' in ROOTS_FILE forces that version.
"""
import os, re, sys, xml.etree.ElementTree as ET

NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = {'alpha': -3, 'beta': -2, 'rc': -1}.get(re.sub(r'\d+$', '', q), -4)
            num = re.search(r'(\d+)$', q)
            out.append((rank, int(num.group(1)) if num else 0, q))
    # release > pre-release: pad with (1,0,'')
    out.append((1, 0, ''))
    return out

def clean_version(v):
    v = v.strip()
    m = re.fullmatch(r'\[([^,\]]+)\]', v)
    if m:
        return m.group(1)
    m = re.fullmatch(r'[\[(]([^,]*),([^\])]*)[\])]', v)
    if m:
        return (m.group(1) or m.group(2)).strip()
    return v

class Repo:
    def __init__(self, root):
        self.root = root
        self.cache = {}
        self.missing = set()

    def path(self, g, a, v, ext='pom'):
        return os.path.join(self.root, *g.split('.'), a, v, f'{a}-{v}.{ext}')

    def pom(self, g, a, v):
        key = (g, a, v)
        if key in self.cache:
            return self.cache[key]
        p = self.path(g, a, v)
        if not os.path.exists(p):
            self.missing.add(f'{g}:{a}:{v}')
            self.cache[key] = None
            return None
        txt = open(p, encoding='utf-8', errors='replace').read()
        root = ET.fromstring(txt.encode())
        props = {}
        parent = root.find(NS + 'parent')
        pinfo = None
        if parent is not None:
            pg, pa, pv = (parent.findtext(NS + x) for x in ('groupId', 'artifactId', 'version'))
            pinfo = self.pom(pg, pa, pv)
            if pinfo:
                props.update(pinfo['props'])
        gid = root.findtext(NS + 'groupId') or (parent.findtext(NS + 'groupId') if parent is not None else g)
        ver = root.findtext(NS + 'version') or (parent.findtext(NS + 'version') if parent is not None else v)
        pe = root.find(NS + 'properties')
        if pe is not None:
            for c in pe:
                props[c.tag.replace(NS, '')] = (c.text or '').strip()
        props.update({'project.groupId': gid, 'project.version': ver, 'pom.version': ver,
                      'project.artifactId': a, 'version': ver, 'groupId': gid})
        def sub(s):
            if s is None:
                return None
            for _ in range(5):
                s2 = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
                if s2 == s:
                    break
                s = s2
            return s.strip()
        mgmt = dict(pinfo['mgmt']) if pinfo else {}
        dm = root.find(NS + 'dependencyManagement')
        if dm is not None:
            for d in dm.iter(NS + 'dependency'):
                dg, da, dv = (sub(d.findtext(NS + x)) for x in ('groupId', 'artifactId', 'version'))
                if d.findtext(NS + 'scope') == 'import':
                    continue
                if dv:
                    mgmt[(dg, da)] = clean_version(dv)
        deps = []
        de = root.find(NS + 'dependencies')
        if de is not None:
            for d in de.findall(NS + 'dependency'):
                dg, da, dv = (sub(d.findtext(NS + x)) for x in ('groupId', 'artifactId', 'version'))
                scope = sub(d.findtext(NS + 'scope')) or 'compile'
                optional = (sub(d.findtext(NS + 'optional')) or 'false') == 'true'
                if not dv:
                    dv = mgmt.get((dg, da))
                if not dv:
                    continue
                excl = set()
                for e in d.iter(NS + 'exclusion'):
                    excl.add((e.findtext(NS + 'groupId'), e.findtext(NS + 'artifactId')))
                deps.append(dict(g=dg, a=da, v=clean_version(dv), scope=scope, optional=optional,
                                 classifier=sub(d.findtext(NS + 'classifier')), excl=excl))
        info = dict(packaging=sub(root.findtext(NS + 'packaging')) or 'jar', props=props,
                    mgmt=mgmt, deps=deps)
        self.cache[key] = info
        return info


def excluded(g, a, excl):
    for eg, ea in excl:
        if (eg in ('*', g)) and (ea in ('*', a)):
            return True
    return False


def main():
    args = sys.argv[1:]
    roots_file = args[0]
    repo = os.path.expanduser('~/.m2/repository')
    missing_out = None
    if '--repo' in args:
        repo = args[args.index('--repo') + 1]
    if '--missing' in args:
        missing_out = args[args.index('--missing') + 1]
    roots, pins, excludes = [], {}, set()
    for line in open(roots_file):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('exclude '):
            g, a = line[8:].strip().split(':')
            excludes.add((g, a))
            continue
        if line.startswith('pin '):
            g, a, v = line[4:].strip().split(':')
            pins[(g, a)] = v
        else:
            g, a, v = line.split(':')
            roots.append((g, a, v))
            pins[(g, a)] = v
    R = Repo(repo)
    selected = {}
    for g, a, v in roots:
        selected[(g, a)] = v
    for k, v in pins.items():
        if k in selected:
            selected[k] = v
    for it in range(50):
        requests = {k: [v] for k, v in selected.items() if k in [(g, a) for g, a, _ in roots]}
        reach = {}
        stack = [((g, a), frozenset()) for g, a, _ in roots]
        seen = set()
        while stack:
            (g, a), ex = stack.pop()
            if ((g, a), ex) in seen:
                continue
            seen.add(((g, a), ex))
            reach[(g, a)] = True
            v = pins.get((g, a)) or selected.get((g, a))
            info = R.pom(g, a, v)
            if not info:
                continue
            for (mg, ma), mv in info['mgmt'].items():
                requests.setdefault(('constraint', mg, ma), []).append(mv)
            for d in info['deps']:
                if d['scope'] not in ('compile', 'runtime') or d['optional']:
                    continue
                if d['classifier']:
                    continue
                if excluded(d['g'], d['a'], ex) or (d['g'], d['a']) in excludes:
                    continue
                k = (d['g'], d['a'])
                requests.setdefault(k, []).append(d['v'])
                if k not in selected or vkey(d['v']) > vkey(selected[k]):
                    selected.setdefault(k, d['v'])
                stack.append((k, frozenset(ex | d['excl'])))
        newsel = {}
        for k in reach:
            vs = list(requests.get(k, []))
            vs += requests.get(('constraint',) + k, [])
            if k in pins:
                newsel[k] = pins[k]
            elif vs:
                newsel[k] = max(vs, key=vkey)
            else:
                newsel[k] = selected[k]
        old = {k: selected.get(k) for k in reach}
        selected = newsel
        if newsel == old:
            break
    miss = sorted(f'{g}:{a}:{v}' for (g, a), v in selected.items() if R.pom(g, a, v) is None)
    if miss:
        if missing_out:
            open(missing_out, 'w').write('\n'.join(miss) + '\n')
        print(f'{len(miss)} POMs missing', file=sys.stderr)
        sys.exit(3)
    # topological order: dependents before their dependencies (resource overlay priority)
    edges = {}
    for (g, a), v in selected.items():
        info = R.pom(g, a, v)
        edges[(g, a)] = [(d['g'], d['a']) for d in info['deps'] if (d['g'], d['a']) not in excludes
                         if d['scope'] in ('compile', 'runtime') and not d['optional'] and (d['g'], d['a']) in selected]
    post, state = [], {}
    def visit(k):
        if state.get(k):
            return
        state[k] = 1
        for c in sorted(edges.get(k, [])):
            visit(c)
        post.append(k)
    for g, a, _ in roots:
        visit((g, a))
    for k in sorted(selected):
        visit(k)
    out = []
    for (g, a) in reversed(post):
        v = selected[(g, a)]
        info = R.pom(g, a, v)
        pk = info['packaging']
        t = 'aar' if pk == 'aar' else ('pom' if pk == 'pom' else 'jar')
        if t == 'pom':
            continue
        out.append((g, a, v, t))
    for g, a, v, t in out:
        typ = '<type>aar</type>' if t == 'aar' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    print(f'{len(out)} artifacts ({sum(1 for o in out if o[3]=="aar")} aar)', file=sys.stderr)

main()
